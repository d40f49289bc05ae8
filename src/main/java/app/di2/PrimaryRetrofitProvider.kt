/*
 * Koin definition that builds a Retrofit over the "default" OkHttpClient, with coroutine call
 * adaptation and Gson JSON conversion; every service created from it shares that client.
 */
package app.di2

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

/**
 * Same "default" OkHttpClient and factory setup as DefaultRetrofitProvider, but a different base
 * URL.
 */
object PrimaryRetrofitProvider : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        val client: OkHttpClient = scope.get(OkHttpClient::class, StringQualifier("default"), null)
        val builder = Retrofit.Builder()
        // Retrofit tries adapters and converters in the order they were added, so factories added
        // later only handle types these ones decline.
        val callAdapterFactory = CoroutineCallAdapterFactory()
        builder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = GsonConverterFactory.create()
        builder.addConverterFactory(converterFactory)
        builder.client(client)
        // Relative paths on service methods are resolved against this base URL, and build() would
        // throw without it.
        builder.baseUrl(BackendUrl.of("https://api.example/"))
        return builder.build()
    }
}
