package app.di2

import app.api.service.SessionServices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope

/**
 * SessionServices is instantiated directly, not created through Retrofit.
 */
object FinanceServiceProvider : Function2<DefinitionScope, DefinitionParameters, SessionServices> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): SessionServices {
        return SessionServices()
    }
}
