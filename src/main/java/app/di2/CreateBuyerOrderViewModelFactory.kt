/*
 * Creates an app.addons CreateBuyerOrderViewModel through its no-argument constructor on every
 * invoke, without consulting the scope or the parameters.
 */
package app.di2

import app.addons.CreateBuyerOrderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateBuyerOrderViewModelFactory : Function2<Scope, DefinitionParameters, CreateBuyerOrderViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CreateBuyerOrderViewModel = CreateBuyerOrderViewModel()
}
