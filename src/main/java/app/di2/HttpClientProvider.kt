/*
 * Koin definition that builds an OkHttpClient which adds headers through HeaderInterceptor, runs
 * requests through an HttpLoggingInterceptor and retries on connection failure.
 */
package app.di2

import app.api.service.HeaderInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object HttpClientProvider : Function2<Scope, DefinitionParameters, OkHttpClient> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        builder.retryOnConnectionFailure(true)
        // Application interceptors run in the order they are added, so the logger sees each
        // request after HeaderInterceptor has changed it.
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(loggingInterceptor)
        // Reads time out after 30 seconds; writes and connects get one minute each.
        builder.readTimeout(30L, TimeUnit.SECONDS)
        val unit = TimeUnit.MINUTES
        builder.writeTimeout(1L, unit)
        builder.connectTimeout(1L, unit)
        return builder.build()
    }
}
