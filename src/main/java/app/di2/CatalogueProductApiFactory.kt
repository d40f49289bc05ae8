package app.di2

import api.CatalogueProductApi
import kotlin.jvm.internal.Lambda
import retrofit2.Retrofit

object CatalogueProductApiFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): CatalogueProductApi {
        // Needs the Retrofit picked by the "app_retrofit" label, not the "occasional" one used for
        // OkHttpClient.
        val retrofit: Retrofit = scope.a(
            Retrofit::class, QualifierFactory.a(scope, "\$this\$single", parameters, "it", "app_retrofit"), null
        )
        return (retrofit.create(CatalogueProductApi::class.java))
    }
}
