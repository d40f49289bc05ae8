/*
 * Koin definition function that wraps the scope's AccountService in a new
 * CatalogueProductRepository each time it is invoked.
 */
package app.di2

import app.api.service.AccountService
import app.repository.CatalogueProductRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CatalogueProductRepository over the AccountService single.
 */
object CatalogueProductRepositoryProvider : Function2<Scope, DefinitionParameters, CatalogueProductRepository> {
    /**
     * Koin throws here when no unqualified AccountService definition can be found.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CatalogueProductRepository =
        CatalogueProductRepository(scope.get(AccountService::class, null, null))
}
