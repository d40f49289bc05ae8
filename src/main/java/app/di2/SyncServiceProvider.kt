/*
 * Koin definition that creates a PaymentAmountStoreUseCase with no arguments; nothing is resolved
 * from the scope or parameters.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import account.PaymentAmountStoreUseCase

object SyncServiceProvider : Function2<Scope, DefinitionParameters, PaymentAmountStoreUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaymentAmountStoreUseCase {
        return PaymentAmountStoreUseCase()
    }
}
