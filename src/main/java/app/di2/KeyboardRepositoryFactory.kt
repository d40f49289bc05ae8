/*
 * Each invoke constructs a new KeyboardService around the KeyboardLabelApi that the scope resolves
 * with no qualifier or parameters; if that lookup fails, get throws and nothing is built.
 */
package app.di2

import app.api.service.KeyboardLabelApi
import app.api.service.KeyboardService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * KeyboardService, built over KeyboardLabelApi; keyboard.KeyboardRepository wraps this one.
 */
object KeyboardRepositoryFactory : Function2<Scope, DefinitionParameters, KeyboardService> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): KeyboardService = KeyboardService(
        scope.get(KeyboardLabelApi::class, null, null)
    )
}
