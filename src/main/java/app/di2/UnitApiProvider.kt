package app.di2

import app.api.service.UnitApi
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di.KotlinUnit
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * Builds UnitApi from the Retrofit registered as "app_retrofit"; takes no definition parameters.
 */
object UnitApiProvider : Function2<DefinitionScope, DefinitionParameters, UnitApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): UnitApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        val module: KotlinUnit = apiModule
        return retrofit.create(UnitApi::class.java)
    }
}
