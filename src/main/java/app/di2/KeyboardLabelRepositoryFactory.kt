/*
 * A new KeyboardRepository is built on every invoke from an unqualified KeyboardService lookup;
 * KeyboardRepositoryFactory in this package is the factory shown that constructs that type.
 */
package app.di2

import app.api.service.KeyboardService
import keyboard.KeyboardRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds KeyboardRepository over KeyboardService, which in turn wraps
 * KeyboardLabelApi.
 */
object KeyboardLabelRepositoryFactory : Function2<Scope, DefinitionParameters, KeyboardRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): KeyboardRepository = KeyboardRepository(
        scope.get(KeyboardService::class, null, null)
    )
}
