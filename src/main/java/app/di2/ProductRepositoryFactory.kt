package app.di2

import app.api.service.ProductServiceHolder
import app.repository.ProductRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductRepositoryFactory : Function2<Scope, DefinitionParameters, ProductRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ProductRepository {
        // Each call yields a new ProductRepository over the ProductServiceHolder obtained through
        // scope.
        return ProductRepository(
            scope.get(
                ProductServiceHolder::class, null, null
            )
        )
    }
}
