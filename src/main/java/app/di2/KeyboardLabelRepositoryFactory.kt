package app.di2

import app.api.service.KeyboardService
import keyboard.KeyboardRepository as KeyboardLabelRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds KeyboardLabelRepository over KeyboardService, which in turn wraps
 * KeyboardLabelApi.
 */
object KeyboardLabelRepositoryFactory : Function2<Scope, DefinitionParameters, KeyboardLabelRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): KeyboardLabelRepository = KeyboardLabelRepository(
        scope.get(KeyboardService::class, null, null)
    )
}
