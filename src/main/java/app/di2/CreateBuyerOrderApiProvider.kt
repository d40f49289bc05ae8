package app.di2

import app.api.service.CreateBuyerOrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * Each invocation asks the "app_retrofit" instance for a CreateBuyerOrderApi proxy;
 * CreateBuyerOrderApi must be an interface.
 */
object CreateBuyerOrderApiProvider : Function2<DefinitionScope, DefinitionParameters, CreateBuyerOrderApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): CreateBuyerOrderApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        return retrofit.create(CreateBuyerOrderApi::class.java)
    }
}
