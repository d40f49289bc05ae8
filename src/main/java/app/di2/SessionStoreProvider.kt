/*
 * Koin definition that returns a new AddBanksUseCase built with no dependencies from the scope.
 */
package app.di2

import addbank.AddBanksUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SessionStoreProvider : Function2<Scope, DefinitionParameters, AddBanksUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AddBanksUseCase {
        return AddBanksUseCase()
    }
}
