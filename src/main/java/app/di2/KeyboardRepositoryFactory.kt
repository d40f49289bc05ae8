package app.di2

import app.api.service.KeyboardLabelApi
import app.api.service.KeyboardRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * api.KeyboardRepository, built over KeyboardLabelApi; KeyboardLabelRepository wraps this one.
 */
object KeyboardRepositoryFactory : Function2<Scope, DefinitionParameters, KeyboardRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): KeyboardRepository = KeyboardRepository(
        scope.get(KeyboardLabelApi::class, null, null)
    )
}
