package app.di2

import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Shares the "occasional" OkHttpClient label with the other Retrofit factories; only the base URL
 * differs.
 */
object RajaOngkirRetrofitFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): Retrofit = AppModules.NetworkModule.createRetrofit(
        scope.a(
            OkHttpClient::class,
            QualifierFactory.a(scope, "\$this\$single", parameters, "it", "occasional"),
            null
        ), "https://pro.rajaongkir.com/api/"
    )
}
