package app.di2

import app.api.service.OrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * OrderApi is created on "app_retrofit"; renaming that qualifier breaks every provider that looks
 * it up.
 */
object OrderApiProvider : Function2<DefinitionScope, DefinitionParameters, OrderApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): OrderApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        return retrofit.create(OrderApi::class.java)
    }
}
