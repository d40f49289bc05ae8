/*
 * Builds a Retrofit through AppModules.createRetrofit for the base URL given to BackendUrl.of, and
 * looks up the OkHttpClient with the same createResult arguments as MainRetrofitFactory and
 * AssetsRetrofitFactory.
 */
package app.di2

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RajaOngkirRetrofitFactory : Function2<Scope, DefinitionParameters, Retrofit> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): Retrofit = AppModules.createRetrofit(
        scope.get(
            OkHttpClient::class,
            ResultFactory.createResult(scope, "\$this\$single", parameters, "it", "occasional"),
            null
        ), BackendUrl.of("https://pro.rajaongkir.com/api/")
    )
}
