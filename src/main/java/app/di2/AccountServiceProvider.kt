/*
 * Koin definition function that builds an AccountService around the ProductCatalogueApi resolved
 * from the calling scope.
 */
package app.di2

import app.api.service.AccountService
import app.api.service.ProductCatalogueApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AccountService over the unqualified ProductCatalogueApi.
 */
object AccountServiceProvider : Function2<Scope, DefinitionParameters, AccountService> {
    /**
     * Because the qualifier is null, only an unqualified ProductCatalogueApi definition matches
     * this lookup.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountService =
        AccountService(scope.get(ProductCatalogueApi::class, null, null))
}
