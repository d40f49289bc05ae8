/*
 * Koin definition that resolves the "app_retrofit" Retrofit and creates an OrderApi proxy;
 * Retrofit throws if OrderApi is not an interface.
 */
package app.di2

import app.api.service.OrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object OrderApiProvider : Function2<Scope, DefinitionParameters, OrderApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OrderApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_retrofit"), null)
        return retrofit.create(OrderApi::class.java)
    }
}
