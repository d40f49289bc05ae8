/*
 * Koin definition that resolves the "app_retrofit" Retrofit and returns a ProductApi proxy bound
 * to that instance's client and base URL.
 */
package app.di2

import app.api.service.ProductApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object ProductApiProvider : Function2<Scope, DefinitionParameters, ProductApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProductApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_retrofit"), null)
        return retrofit.create(ProductApi::class.java)
    }
}
