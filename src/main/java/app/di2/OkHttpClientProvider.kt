/*
 * Builds the OkHttpClient for Koin with 120-second connect, write and read timeouts, the injected
 * TokenAuthenticator answering 401 challenges, and a HeaderInterceptor applied to every request.
 */
package app.di2

import app.api.service.HeaderInterceptor
import app.api.service.TokenAuthenticator
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class OkHttpClientProvider(
    private val cacheConfig: TokenAuthenticator
) : Function2<Scope, DefinitionParameters, OkHttpClient> {

    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: DefinitionParameters
    ): OkHttpClient {
        val authenticator = cacheConfig

        val httpClient = OkHttpClient.Builder()

            // Timeouts (in seconds)
            .connectTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)

            // Authenticator
            .authenticator(authenticator)

            // The builder is mutated in place, so this interceptor is kept even though the call's
            // return value is discarded.
            httpClient.addInterceptor(HeaderInterceptor())

        return httpClient.build()
    }
}
