/*
 * Koin definition that resolves the unqualified CatalogueProductRepository and injects it into a
 * new CatalogueAddProductViewModel; parameters passed at injection time are not read.
 */
package app.di2

import app.catalogue.CatalogueAddProductViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.CatalogueProductRepository

object ProfileViewModelProvider : Function2<Scope, DefinitionParameters, CatalogueAddProductViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CatalogueAddProductViewModel {
        val repository: CatalogueProductRepository = scope.get(CatalogueProductRepository::class, null, null)
        return CatalogueAddProductViewModel(repository)
    }
}
