/*
 * Koin definition function that wraps the resolved PaymentApi in a PaymentService.
 */
package app.di2

import app.api.service.PaymentApi
import app.api.service.PaymentService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * PaymentService over the unqualified PaymentApi.
 */
object PaymentServiceProvider : Function2<Scope, DefinitionParameters, PaymentService> {
    /**
     * Only an unqualified PaymentApi definition satisfies this lookup, and the parameters go
     * unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentService =
        PaymentService(scope.get(PaymentApi::class, null, null))
}
