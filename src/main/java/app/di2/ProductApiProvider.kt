package app.di2

import app.api.service.ProductApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * ProductApi shares the "app_retrofit" instance, so it gets that Retrofit's client, converters and
 * base URL.
 */
object ProductApiProvider : Function2<DefinitionScope, DefinitionParameters, ProductApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): ProductApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        return retrofit.create(ProductApi::class.java)
    }
}
