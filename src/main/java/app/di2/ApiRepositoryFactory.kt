/*
 * Builds a new OrderRepository on each invoke around the OrderService that the scope resolves
 * without a qualifier or parameters; if no OrderService resolves, get throws.
 */
package app.di2

import app.api.service.OrderService
import app.repository.OrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiRepositoryFactory : Function2<Scope, DefinitionParameters, OrderRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OrderRepository = OrderRepository(
        scope.get(OrderService::class, null, null)
    )
}
