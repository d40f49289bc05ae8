/*
 * Turns a Koin component into a zero-argument function that returns SessionServices, so a caller
 * can fetch the service when needed by invoking the locator.
 */
package app.repository

import app.api.service.SessionServices
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FinanceServiceLocator(
    val koinComponent: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
) : () -> SessionServices {

    // Resolves from the component's own scope when it has one, else from the root scope
    override operator fun invoke(): SessionServices {
        val component = koinComponent
        return if (component is KoinScopeComponent) {
            // Both branches look up by type alone, passing null for the qualifier and parameters.
            component.scope.get<SessionServices>(SessionServices::class, null, null)
        } else {
            component.getKoin().get<SessionServices>(SessionServices::class, null, null)
        }
    }
}
