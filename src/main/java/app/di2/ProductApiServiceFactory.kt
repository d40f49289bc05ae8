package app.di2

import app.api.service.OrderApi
import app.api.service.OrderService
import kotlin.jvm.internal.Lambda

/**
 * Produces an OrderService, wrapping the OrderApi obtained through scope.
 */
object ProductApiServiceFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): OrderService = OrderService(
        scope.a(
            OrderApi::class, null, null
        )
    )
}
