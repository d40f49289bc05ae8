package app.di2

import app.api.service.StoreApi
import kotlin.jvm.internal.Lambda
import retrofit2.Retrofit

object StoreApiFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): StoreApi {
        // Uses the Retrofit labelled "app_retrofit"; create returns a proxy implementing
        // StoreApi's declared endpoints.
        val retrofit: Retrofit = scope.a(
            Retrofit::class, QualifierFactory.a(scope, "\$this\$single", parameters, "it", "app_retrofit"), null
        )
        return (retrofit.create(StoreApi::class.java))
    }
}
