package app.di2

import app.api.service.CreateBuyerOrderApi
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di.KotlinUnit
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * Each invocation asks the "app_retrofit" instance for a CreateBuyerOrderApi proxy;
 * CreateBuyerOrderApi must be an interface.
 */
object CreateBuyerOrderApiProvider : Function2<DefinitionScope, DefinitionParameters, CreateBuyerOrderApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): CreateBuyerOrderApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        val module: KotlinUnit = apiModule
        return retrofit.create(CreateBuyerOrderApi::class.java)
    }
}
