package app.di2

import app.api.service.ProductApi
import app.api.service.ProductService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the ProductApi obtained through scope in a new ProductService on every call.
 */
object CatalogueProductServiceFactory : Function2<Scope, DefinitionParameters, ProductService> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ProductService = ProductService(
        scope.get(
            ProductApi::class, null, null
        )
    )
}
