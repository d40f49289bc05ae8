package app.di2

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * "janus_retrofit", for the KYC calls: the shared builder on the "default" client.
 */
object JanusRetrofitProvider : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit =
        AppModules.createRetrofit(
            scope.get(OkHttpClient::class, StringQualifier("default"), null),
            BackendUrl.of("https://api.example/")
        )
}
