/*
 * Creates a fresh pinlock PinUseCase with no constructor arguments whenever the function is
 * invoked.
 */
package app.di2

import pinlock.PinUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PinUseCaseFactory : Function2<Scope, DefinitionParameters, PinUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): PinUseCase = PinUseCase()
}
