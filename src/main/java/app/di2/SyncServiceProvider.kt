package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import account.PaymentAmountStoreUseCase

object SyncServiceProvider : Function2<DefinitionScope, DefinitionParameters, PaymentAmountStoreUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): PaymentAmountStoreUseCase {
        return PaymentAmountStoreUseCase()
    }
}
