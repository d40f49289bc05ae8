/*
 * Koin definition function that constructs a DeliveryServiceLocator without resolving anything
 * from the scope.
 */
package app.di2

import app.delivery.DeliveryServiceLocator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DeliveryServiceLocator resolves its own dependencies.
 */
object DeliveryServiceLocatorProvider : Function2<Scope, DefinitionParameters, DeliveryServiceLocator> {
    /**
     * Both arguments go unused, and each invoke makes a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeliveryServiceLocator =
        DeliveryServiceLocator()
}
