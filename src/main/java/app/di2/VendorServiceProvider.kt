/*
 * Creates a VendorService whose service is resolved from the Koin scope by type; parameters are
 * unused.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import vendor.service.VendorService

val VendorServiceProvider: Function2<Scope, DefinitionParameters, VendorService> = { scope, it ->
    VendorService(
        service = scope.get()
    )
}
