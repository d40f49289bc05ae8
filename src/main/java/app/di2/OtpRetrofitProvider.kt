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
        builder.baseUrl(BackendUrl.of("https://api.example/"))
        return builder.build()
    }
}
