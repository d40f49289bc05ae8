/*
 * Creates an InvoiceRepository for Koin, its invoiceService resolved from the scope by declared
 * type.
 */
package app.di2

import invoice3.InvoiceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val InvoiceRepositoryFactory: Function2<Scope, DefinitionParameters, InvoiceRepository> = { scope, it ->
    InvoiceRepository(
        invoiceService = scope.get()
    )
}
