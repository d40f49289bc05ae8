/*
 * Builds the OkHttpClient registered under the "default" qualifier, with the app's header
 * interceptor, HTTP logging and a token authenticator.
 */
package app.di2

import app.api.service.HeaderInterceptor
import app.api.service.TokenAuthenticator
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The "default" client of "app_retrofit" and "app_invoice_retrofit": the app's headers, logging,
 * and a token refresh on 401.
 */
object DefaultHttpClientProvider : Function2<Scope, DefinitionParameters, OkHttpClient> {
    /**
     * Interceptors run in the order they are added, so HeaderInterceptor runs before the logger
     * and the logger sees any request it rewrites. Timeouts are 30 s for reads and 1 min for
     * writes and connecting.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient =
        OkHttpClient.Builder().retryOnConnectionFailure(true)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(HttpLoggingInterceptor())
            .authenticator(TokenAuthenticator())
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .build()
}
