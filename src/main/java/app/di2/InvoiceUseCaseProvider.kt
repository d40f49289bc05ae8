/*
 * Koin definition that creates an InvoiceUseCase with no arguments; definition parameters are
 * ignored.
 */
package app.di2

import invoice.usecase.InvoiceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val InvoiceUseCaseProvider: Function2<Scope, DefinitionParameters, InvoiceUseCase> = { scope, it ->
    InvoiceUseCase()
}
