package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import app.orderhistory.PaymentUseCase

/**
 * PaymentUseCase is built with no arguments; nothing is resolved from scope.
 */
object CoreServiceProvider : Function2<DefinitionScope, DefinitionParameters, PaymentUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): PaymentUseCase {
        return PaymentUseCase()
    }
}
