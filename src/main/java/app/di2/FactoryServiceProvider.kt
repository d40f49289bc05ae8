package app.di2

import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.repository.StoreRepository

/**
 * StoreRepository takes no dependencies; scope and params are not consulted.
 */
object FactoryServiceProvider : Function2<DefinitionScope, DefinitionParameters, StoreRepository> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): StoreRepository {
        return StoreRepository()
    }
}
