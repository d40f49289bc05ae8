package app.di2

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory as ResponseCallAdapterFactory
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import okhttp3.OkHttpClient as HttpClient
import com.seldeno.android.DukaanApp
import retrofit2.converter.gson.GsonConverterFactory as JsonConverterFactory
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * Separate Retrofit for the B2B whitelist service, built on the "b2b_whitelist_client" HttpClient.
 */
object B2BWhitelistRetrofitProvider : Function2<DefinitionScope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): Retrofit {
        val client: HttpClient = scope.get(HttpClient::class, NamedQualifier("b2b_whitelist_client"), null)
        val context: Context? = DukaanApp.appContext
        val builder = Retrofit.Builder()
        val callAdapterFactory = ResponseCallAdapterFactory()
        // Factories are tried in the order added; one of each kind is registered here.
        builder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = JsonConverterFactory.create()
        builder.addConverterFactory(converterFactory)
        builder.client(client)
        // Must end with "/" so Retrofit can resolve relative endpoint paths.
        builder.baseUrl(BackendUrl.of("https://api.example/"))
        return builder.build()
    }
}
