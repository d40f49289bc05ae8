package app.di2

import app.api.service.UnitApi
import app.api.service.UnitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the UnitApi from scope in a new UnitService each call.
 */
object CatalogueServiceFactory : Function2<Scope, DefinitionParameters, UnitService> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UnitService = UnitService(scope.get(UnitApi::class, null, null))
}
