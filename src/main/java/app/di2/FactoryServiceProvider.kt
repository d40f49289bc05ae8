/*
 * Koin definition that creates a StoreRepository with no constructor arguments, ignoring the scope
 * and definition parameters.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.StoreRepository

object FactoryServiceProvider : Function2<Scope, DefinitionParameters, StoreRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): StoreRepository {
        return StoreRepository()
    }
}
