package app.di2

import app.api.service.ApiClientHolder
import app.api.service.CouponApi
import kotlin.jvm.internal.Lambda

/**
 * Wraps the CouponApi from scope in a new ApiClientHolder.
 */
object ApiServiceFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): ApiClientHolder = ApiClientHolder(scope.a(CouponApi::class, null, null))
}
