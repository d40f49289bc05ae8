/*
 * Builds an InvoiceService, resolving invoiceApi and janusKycApi from the Koin scope by their
 * declared types.
 */
package app.di2

import app.invoice.service.InvoiceService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val InvoiceServiceProvider: Function2<Scope, DefinitionParameters, InvoiceService> = { scope, it ->
    InvoiceService(
        invoiceApi = scope.get(),
        janusKycApi = scope.get()
    )
}
