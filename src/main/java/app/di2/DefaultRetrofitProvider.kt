package app.di2

import adapter.ResponseCallAdapterFactory
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.http.HttpClient
import converter.JsonConverterFactory
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * Uses the same "default" HttpClient as PrimaryRetrofitProvider; only the base URL differs.
 */
object DefaultRetrofitProvider : Function2<DefinitionScope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): Retrofit {
        val client: HttpClient = scope.get(HttpClient::class, NamedQualifier("default"), null)
        val builder = Retrofit.Builder()
        val callAdapterFactory = ResponseCallAdapterFactory()
        builder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = JsonConverterFactory.create()
        builder.addConverterFactory(converterFactory)
        builder.client(client)
        // Retrofit requires the trailing "/"; relative endpoint paths resolve against this host.
        builder.baseUrl("https://shop.example/")
        return builder.build()
    }
}
