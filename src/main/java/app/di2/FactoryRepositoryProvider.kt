package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import app.repository.ApiServiceHolder

/**
 * ApiServiceHolder is constructed with no arguments; nothing is resolved from scope.
 */
object FactoryRepositoryProvider : Function2<DefinitionScope, DefinitionParameters, ApiServiceHolder> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): ApiServiceHolder {
        return ApiServiceHolder()
    }
}
