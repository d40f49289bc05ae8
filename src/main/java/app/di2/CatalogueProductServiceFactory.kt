package app.di2

import app.api.service.ProductApi
import app.api.service.ProductServiceHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the ProductApi obtained through scope in a new ProductServiceHolder on every call.
 */
object CatalogueProductServiceFactory : Function2<Scope, DefinitionParameters, ProductServiceHolder> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ProductServiceHolder = ProductServiceHolder(
        scope.get(
            ProductApi::class, null, null
        )
    )
}
