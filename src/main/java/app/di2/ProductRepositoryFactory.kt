package app.di2

import app.api.service.ProductService
import app.repository.ProductRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductRepositoryFactory : Function2<Scope, DefinitionParameters, ProductRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ProductRepository {
        // Each call yields a new ProductRepository over the ProductService obtained through
        // scope.
        return ProductRepository(
            scope.get(
                ProductService::class, null, null
            )
        )
    }
}
