/*
 * Builds a fresh AddCustomerViewModel on each invoke, in the (Scope, DefinitionParameters)
 * function shape that Koin uses for definitions.
 */
package app.di2

import app.customer.AddCustomerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddCustomerViewModelFactory : Function2<Scope, DefinitionParameters, AddCustomerViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AddCustomerViewModel = AddCustomerViewModel()
}
