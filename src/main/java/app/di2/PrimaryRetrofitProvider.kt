package app.di2

import adapter.ResponseCallAdapterFactory
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.http.HttpClient
import converter.JsonConverterFactory
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * Same "default" HttpClient and factory setup as DefaultRetrofitProvider, but a different base
 * URL.
 */
object PrimaryRetrofitProvider : Function2<DefinitionScope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): Retrofit {
        val client: HttpClient = scope.get(HttpClient::class, NamedQualifier("default"), null)
        val builder = Retrofit.Builder()
        val callAdapterFactory = ResponseCallAdapterFactory()
        builder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = JsonConverterFactory.create()
        builder.addConverterFactory(converterFactory)
        builder.client(client)
        // Retrofit rejects a base URL without a trailing "/".
        builder.baseUrl("https://api.example/")
        return builder.build()
    }
}
