/*
 * Creates an AddCustomerRepository for Koin, resolving its service from the scope by declared
 * type.
 */
package app.di2

import app.repository.AddCustomerRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val AddCustomerRepositoryProvider: Function2<Scope, DefinitionParameters, AddCustomerRepository> = { scope, it ->
    AddCustomerRepository(
        service = scope.get()
    )
}
