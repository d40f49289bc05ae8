package app.di2

import app.api.service.OrderApi
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di.KotlinUnit
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * OrderApi is created on "app_retrofit"; renaming that qualifier breaks every provider that looks
 * it up.
 */
object OrderApiProvider : Function2<DefinitionScope, DefinitionParameters, OrderApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): OrderApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        val module: KotlinUnit = apiModule
        return retrofit.create(OrderApi::class.java)
    }
}
