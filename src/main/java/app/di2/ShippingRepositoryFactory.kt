package app.di2

import app.api.service.RatesApi
import app.delivery.ShippersRepositoryImpl
import kotlin.jvm.internal.Lambda

/**
 * Passes the RatesApi obtained through scope into a new ShippersRepositoryImpl.
 */
object ShippingRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): ShippersRepositoryImpl = ShippersRepositoryImpl(scope.a(RatesApi::class, null, null))
}
