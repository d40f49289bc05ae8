/*
 * Koin definition that resolves the "app_retrofit" Retrofit and creates a UnitApi proxy that
 * shares that instance's client and base URL.
 */
package app.di2

import app.api.service.UnitApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object UnitApiProvider : Function2<Scope, DefinitionParameters, UnitApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UnitApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_retrofit"), null)
        return retrofit.create(UnitApi::class.java)
    }
}
