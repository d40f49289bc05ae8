/*
 * Builds an OkHttpClient from a fresh builder on each invoke, with header and logging
 * interceptors, a token authenticator, retries on connection failure and fixed timeouts.
 */
package app.di2

import app.api.service.HeaderInterceptor
import app.api.service.TokenAuthenticator
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientFactory : Function2<Scope, DefinitionParameters, OkHttpClient> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OkHttpClient {
        // Interceptors run in the order added, so HeaderInterceptor acts before HttpLoggingInterceptor;
        // TokenAuthenticator is consulted on 401 responses.
        val builder = OkHttpClient.Builder().retryOnConnectionFailure(true).addInterceptor(HeaderInterceptor())
            .addInterceptor(HttpLoggingInterceptor())
            .authenticator(TokenAuthenticator())
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)

        // Reads wait up to 30 seconds, while writes and connects wait up to one minute each;
        // because each client starts from a new Builder, it gets its own connection pool and
        // dispatcher.
        return builder.build()
    }
}
