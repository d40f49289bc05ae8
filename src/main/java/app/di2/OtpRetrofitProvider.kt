package app.di2

import adapter.ResponseCallAdapterFactory
import android.content.Context
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.http.HttpClient
import com.seldeno.android.DukaanApp
import converter.JsonConverterFactory
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * Retrofit for OTP calls, built on the HttpClient named "otp" rather than the "default" one.
 */
object OtpRetrofitProvider : Function2<DefinitionScope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): Retrofit {
        val client: HttpClient = scope.get(HttpClient::class, NamedQualifier("otp"), null)
        val context: Context? = DukaanApp.appContext
        val builder = Retrofit.Builder()
        val callAdapterFactory = ResponseCallAdapterFactory()
        builder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = JsonConverterFactory.create()
        builder.addConverterFactory(converterFactory)
        builder.client(client)
        // Retrofit requires a base URL ending in "/", and build() fails without any base URL.
        builder.baseUrl("https://api.example/")
        return builder.build()
    }
}
