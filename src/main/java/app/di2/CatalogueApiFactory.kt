package app.di2

import app.api.service.CreateBuyerOrderService
import app.api.service.ShipperOrderApi
import kotlin.jvm.internal.Lambda

/**
 * Builds a CreateBuyerOrderService over the ShipperOrderApi obtained through scope.
 */
object CatalogueApiFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): CreateBuyerOrderService = CreateBuyerOrderService(
        scope.a(ShipperOrderApi::class, null, null)
    )
}
