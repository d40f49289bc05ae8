package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import app.repository.StoreRepository

/**
 * StoreRepository takes no dependencies; scope and params are not consulted.
 */
object FactoryServiceProvider : Function2<DefinitionScope, DefinitionParameters, StoreRepository> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): StoreRepository {
        return StoreRepository()
    }
}
