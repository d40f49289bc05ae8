/*
 * Builds a new app.home StoreUseCase through its no-argument constructor on every invoke, without
 * resolving anything from the scope.
 */
package app.di2

import app.home.StoreUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StoreUseCaseFactory : Function2<Scope, DefinitionParameters, StoreUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): StoreUseCase = StoreUseCase()
}
