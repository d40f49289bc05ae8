/*
 * Koin definition creating an AddCustomerUseCase with no constructor arguments; definition
 * parameters are ignored.
 */
package app.di2

import app.customer.AddCustomerUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val AddCustomerUseCaseProvider: Function2<Scope, DefinitionParameters, AddCustomerUseCase> = { scope, it ->
    AddCustomerUseCase()
}
