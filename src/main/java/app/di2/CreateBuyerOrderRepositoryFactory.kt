package app.di2

import app.api.service.CreateBuyerOrderService
import kotlin.jvm.internal.Lambda
import app.repository.CreateBuyerOrderRepository

/**
 * Builds a CreateBuyerOrderRepository over the CreateBuyerOrderService, which wraps
 * ShipperOrderApi.
 */
object CreateBuyerOrderRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): CreateBuyerOrderRepository = CreateBuyerOrderRepository(
        scope.a(CreateBuyerOrderService::class, null, null)
    )
}
