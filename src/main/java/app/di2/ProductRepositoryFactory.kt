package app.di2

import app.api.service.ProductServiceHolder
import kotlin.jvm.internal.Lambda
import app.repository.ProductRepository

object ProductRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): ProductRepository {
        // Each call yields a new ProductRepository over the ProductServiceHolder obtained through
        // scope.
        return ProductRepository(
            scope.a(
                ProductServiceHolder::class, null, null
            )
        )
    }
}
