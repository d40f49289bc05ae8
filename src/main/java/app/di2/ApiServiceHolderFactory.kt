package app.di2

import kotlin.jvm.internal.Lambda
import app.product.ApiServiceHolder

/**
 * Builds app.product.ApiServiceHolder with no arguments, a new one per call.
 */
object ApiServiceHolderFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): ApiServiceHolder = ApiServiceHolder()
}
