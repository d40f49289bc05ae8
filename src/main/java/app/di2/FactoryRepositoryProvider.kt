/*
 * Koin definition that returns a new ApiServiceHolder built with no arguments; neither the scope
 * nor the parameters are read.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.ApiServiceHolder

object FactoryRepositoryProvider : Function2<Scope, DefinitionParameters, ApiServiceHolder> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ApiServiceHolder {
        return ApiServiceHolder()
    }
}
