package app.di2

import app.api.service.ApiClientHolder
import kotlin.jvm.internal.Lambda
import app.repository.CouponRepository

/**
 * Builds a CouponRepository over the ApiClientHolder, which itself wraps CouponApi.
 */
object CouponRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): CouponRepository = CouponRepository(
        scope.a(ApiClientHolder::class, null, null)
    )
}
