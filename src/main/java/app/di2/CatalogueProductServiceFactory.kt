package app.di2

import app.api.service.ProductApi
import app.api.service.ProductServiceHolder
import kotlin.jvm.internal.Lambda

/**
 * Wraps the ProductApi obtained through scope in a new ProductServiceHolder on every call.
 */
object CatalogueProductServiceFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): ProductServiceHolder = ProductServiceHolder(
        scope.a(
            ProductApi::class, null, null
        )
    )
}
