package app.di2

import addbank.AddBanksUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope

/**
 * Returns a new AddBanksUseCase each invocation; nothing is read from scope.
 */
object SessionStoreProvider : Function2<DefinitionScope, DefinitionParameters, AddBanksUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): AddBanksUseCase {
        return AddBanksUseCase()
    }
}
