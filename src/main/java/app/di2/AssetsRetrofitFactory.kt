/*
 * Assembles a Retrofit instance for the fixed base URL passed to BackendUrl.of, with the coroutine
 * call adapter so that service methods can return Deferred values.
 */
package app.di2

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The OkHttpClient is looked up with ResultFactory.createResult's result as the qualifier, so that
 * call decides which client is used.
 */
object AssetsRetrofitFactory : Function2<Scope, DefinitionParameters, Retrofit> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(scope.get(OkHttpClient::class, ResultFactory.createResult(scope, "\$this\$single", parameters, "it", "occasional"), null))
        .baseUrl(BackendUrl.of("https://cdn.example/"))
        .build()
}
