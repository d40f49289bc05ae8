/*
 * Produces a ProductCatalogueApi by asking the scope for the Retrofit qualified by
 * ResultFactory.createResult's result and letting Retrofit generate the interface's
 * implementation.
 */
package app.di2

import app.api.service.ProductCatalogueApi
import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CatalogueProductApiFactory : Function2<Scope, DefinitionParameters, ProductCatalogueApi> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ProductCatalogueApi {
        val retrofit: Retrofit = scope.get(
            Retrofit::class, ResultFactory.createResult(scope, "\$this\$single", parameters, "it", "app_retrofit"), null
        )
        // Retrofit builds this implementation at runtime from the interface's annotations.
        return (retrofit.create(ProductCatalogueApi::class.java))
    }
}
