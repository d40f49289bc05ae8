/*
 * Koin definition function for DeliveryFormViewModel that takes no dependencies from the scope.
 */
package app.di2

import app.delivery.DeliveryFormViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A new DeliveryFormViewModel on every get.
 */
object DeliveryFormViewModelProvider : Function2<Scope, DefinitionParameters, DeliveryFormViewModel> {
    /**
     * Parameters are ignored, and each invoke constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeliveryFormViewModel =
        DeliveryFormViewModel()
}
