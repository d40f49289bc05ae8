package app.di2

import app.api.service.ShipperOrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * Each invocation asks the "app_retrofit" instance for a ShipperOrderApi proxy;
 * ShipperOrderApi must be an interface.
 */
object CreateBuyerOrderApiProvider : Function2<DefinitionScope, DefinitionParameters, ShipperOrderApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): ShipperOrderApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        return retrofit.create(ShipperOrderApi::class.java)
    }
}
