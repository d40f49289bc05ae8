/*
 * Koin definition that builds a Retrofit for OTP calls. It resolves the "otp" OkHttpClient,
 * installs the coroutine call adapter and the Gson converter, and sets the base URL. Only the
 * client sets it apart from PrimaryRetrofitProvider.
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
 * Retrofit for OTP calls, built on the OkHttpClient named "otp" rather than the "default" one.
 */
object OtpRetrofitProvider : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        // Koin throws if nothing is registered under the "otp" qualifier; it does not fall back to
        // the unqualified or "default" client.
        val client: OkHttpClient = scope.get(OkHttpClient::class, StringQualifier("otp"), null)
        val context: Context? = DukaanApp.appContext
        val builder = Retrofit.Builder()
        val callAdapterFactory = CoroutineCallAdapterFactory()
        builder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = GsonConverterFactory.create()
        builder.addConverterFactory(converterFactory)
        builder.client(client)
        builder.baseUrl(BackendUrl.of("https://api.example/"))
        return builder.build()
    }
}
