/*
 * Koin definition function that builds a StoreService around the StoreApi resolved from the
 * calling scope.
 */
package app.di2

import app.api.service.StoreApi
import app.api.service.StoreService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * StoreService over the unqualified StoreApi.
 */
object StoreServiceProvider : Function2<Scope, DefinitionParameters, StoreService> {
    /**
     * The StoreApi is looked up by type, with no qualifier or parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreService =
        StoreService(scope.get(StoreApi::class, null, null))
}
