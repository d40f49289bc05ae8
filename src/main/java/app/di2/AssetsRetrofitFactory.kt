package app.di2

import kotlin.jvm.internal.Lambda
import network.ApiCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Uses the OkHttpClient chosen by the "occasional" label; the base URL keeps its trailing slash,
 * which Retrofit requires.
 */
object AssetsRetrofitFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .client(scope.a(OkHttpClient::class, QualifierFactory.a(scope, "\$this\$single", parameters, "it", "occasional"), null))
        .baseUrl("https://cdn.example/")
        .build()
}
