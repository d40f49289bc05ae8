package app.di2

import app.api.service.ProductApi
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di.KotlinUnit
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * ProductApi shares the "app_retrofit" instance, so it gets that Retrofit's client, converters and
 * base URL.
 */
object ProductApiProvider : Function2<DefinitionScope, DefinitionParameters, ProductApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): ProductApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        val module: KotlinUnit = apiModule
        return retrofit.create(ProductApi::class.java)
    }
}
