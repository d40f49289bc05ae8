/*
 * Koin definition that resolves the unqualified VendorService from scope and passes it into a new
 * VendorRepository; the lookup fails if none is registered.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import vendor.VendorRepository
import vendor.service.VendorService

object DataSourceProvider : Function2<Scope, DefinitionParameters, VendorRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VendorRepository {
        val service: VendorService = scope.get(VendorService::class, null, null)
        return VendorRepository(service)
    }
}
