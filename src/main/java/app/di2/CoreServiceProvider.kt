/*
 * Koin definition that creates a new PaymentUseCase with no dependencies; the scope and parameters
 * go unread.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.orderhistory.PaymentUseCase

object CoreServiceProvider : Function2<Scope, DefinitionParameters, PaymentUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaymentUseCase {
        return PaymentUseCase()
    }
}
