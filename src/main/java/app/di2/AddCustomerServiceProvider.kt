/*
 * Creates an AddCustomerService whose api is resolved from the Koin scope by type; parameters are
 * unused.
 */
package app.di2

import app.api.service.AddCustomerService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val AddCustomerServiceProvider: Function2<Scope, DefinitionParameters, AddCustomerService> = { scope, it ->
    AddCustomerService(
        api = scope.get()
    )
}
