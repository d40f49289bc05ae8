/*
 * Koin definition that builds the Retrofit used for the B2B whitelist service. It resolves the
 * "b2b_whitelist_client" OkHttpClient, adds coroutine call adaptation and Gson conversion, and
 * sets the base URL. B2BWhitelistApiProvider then looks this Retrofit up by its qualifier to
 * create the service.
 */
package app.di2

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import com.seldeno.android.DukaanApp
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

/**
 * Separate Retrofit for the B2B whitelist service, built on the "b2b_whitelist_client" OkHttpClient.
 */
object B2BWhitelistRetrofitProvider : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        // Resolution fails with a Koin error if no OkHttpClient is registered under this exact
        // qualifier.
        val client: OkHttpClient = scope.get(OkHttpClient::class, StringQualifier("b2b_whitelist_client"), null)
        val context: Context? = DukaanApp.appContext
        val builder = Retrofit.Builder()
        val callAdapterFactory = CoroutineCallAdapterFactory()
        builder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = GsonConverterFactory.create()
        builder.addConverterFactory(converterFactory)
        builder.client(client)
        // Retrofit.build() throws if no base URL has been set, so this call must come before
        // build().
        builder.baseUrl(BackendUrl.of("https://api.example/"))
        return builder.build()
    }
}
