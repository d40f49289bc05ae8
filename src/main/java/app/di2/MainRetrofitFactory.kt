/*
 * Delegates Retrofit construction to AppModules.createRetrofit, passing the OkHttpClient looked up
 * with ResultFactory.createResult's result as the qualifier and a base URL wrapped by
 * BackendUrl.of.
 */
package app.di2

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainRetrofitFactory : Function2<Scope, DefinitionParameters, Retrofit> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): Retrofit = AppModules.createRetrofit(
        scope.get(
            OkHttpClient::class,
            ResultFactory.createResult(scope, "\$this\$single", parameters, "it", "occasional"),
            null
        ),
        BackendUrl.of("https://shop.example/")
    )
}
