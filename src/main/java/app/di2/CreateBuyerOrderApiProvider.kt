package app.di2

import app.api.service.ShipperOrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

/**
 * Each invocation asks the "app_retrofit" instance for a ShipperOrderApi proxy;
 * ShipperOrderApi must be an interface.
 */
object CreateBuyerOrderApiProvider : Function2<Scope, DefinitionParameters, ShipperOrderApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShipperOrderApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_retrofit"), null)
        return retrofit.create(ShipperOrderApi::class.java)
    }
}
