package app.di2

import app.api.service.HeaderInterceptor2
import app.api.service.TokenAuthenticator
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): OkHttpClient {
        // Interceptors run in the order added, so HeaderInterceptor2 acts before dr.a_2();
        // TokenAuthenticator is consulted on 401 responses.
        val builder = OkHttpClient.Builder().retryOnConnectionFailure(true).addInterceptor(HeaderInterceptor2(0))
            .addInterceptor(dr.a_2())
            .authenticator(TokenAuthenticator())
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)

        return builder.build()
    }
}
