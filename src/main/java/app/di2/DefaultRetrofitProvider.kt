package app.di2

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory as ResponseCallAdapterFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import okhttp3.OkHttpClient as HttpClient
import retrofit2.converter.gson.GsonConverterFactory as JsonConverterFactory
import org.koin.core.qualifier.StringQualifier as NamedQualifier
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
        builder.baseUrl(BackendUrl.of("https://shop.example/"))
        return builder.build()
    }
}
