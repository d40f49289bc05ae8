/*
 * Wraps the OrderApi resolved from the scope in a new OrderService per invoke;
 * ApiRepositoryFactory in this package builds OrderRepository on top of that service type.
 */
package app.di2

import app.api.service.OrderApi
import app.api.service.OrderService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductApiServiceFactory : Function2<Scope, DefinitionParameters, OrderService> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OrderService = OrderService(
        scope.get(
            OrderApi::class, null, null
        )
    )
}
