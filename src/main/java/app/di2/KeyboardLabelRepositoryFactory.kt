package app.di2

import api.KeyboardRepository
import keyboard.KeyboardLabelRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds KeyboardLabelRepository over api.KeyboardRepository, which in turn wraps
 * KeyboardLabelApi.
 */
object KeyboardLabelRepositoryFactory : Function2<Scope, DefinitionParameters, KeyboardLabelRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): KeyboardLabelRepository = KeyboardLabelRepository(
        scope.get(KeyboardRepository::class, null, null)
    )
}
