package app.di2

import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.repository.ApiServiceHolder

/**
 * ApiServiceHolder is constructed with no arguments; nothing is resolved from scope.
 */
object FactoryRepositoryProvider : Function2<DefinitionScope, DefinitionParameters, ApiServiceHolder> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): ApiServiceHolder {
        return ApiServiceHolder()
    }
}
