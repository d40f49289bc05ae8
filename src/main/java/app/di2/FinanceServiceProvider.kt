/*
 * Koin definition that creates a new SessionServices with no arguments; nothing is resolved from
 * the scope.
 */
package app.di2

import app.api.service.SessionServices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FinanceServiceProvider : Function2<Scope, DefinitionParameters, SessionServices> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SessionServices {
        return SessionServices()
    }
}
