package app.di2

import app.di.DefinitionParameters
import app.di.DefinitionScope
import account.PaymentAmountStoreUseCase

object SyncServiceProvider : Function2<DefinitionScope, DefinitionParameters, PaymentAmountStoreUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): PaymentAmountStoreUseCase {
        return PaymentAmountStoreUseCase()
    }
}
