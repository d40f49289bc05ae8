/*
 * Produces a new SupplierWebViewModel from its no-argument constructor each time, drawing nothing
 * from the scope or the parameters.
 */
package app.di2

import app.onboarding.SupplierWebViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SupplierWebViewModelFactory : Function2<Scope, DefinitionParameters, SupplierWebViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): SupplierWebViewModel = SupplierWebViewModel()
}
