package app.di2

import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.orderhistory.PaymentUseCase

/**
 * PaymentUseCase is built with no arguments; nothing is resolved from scope.
 */
object CoreServiceProvider : Function2<DefinitionScope, DefinitionParameters, PaymentUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): PaymentUseCase {
        return PaymentUseCase()
    }
}
