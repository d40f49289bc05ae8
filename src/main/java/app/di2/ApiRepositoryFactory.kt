package app.di2

import app.api.service.OrderService
import kotlin.jvm.internal.Lambda
import app.repository.OrderRepository

/**
 * Builds an OrderRepository over whatever OrderService scope yields.
 */
object ApiRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): OrderRepository = OrderRepository(
        scope.a(OrderService::class, null, null)
    )
}
