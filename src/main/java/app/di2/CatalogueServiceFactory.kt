package app.di2

import app.api.service.UnitApi
import app.api.service.UnitServiceHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the UnitApi from scope in a new UnitServiceHolder each call.
 */
object CatalogueServiceFactory : Function2<Scope, DefinitionParameters, UnitServiceHolder> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UnitServiceHolder = UnitServiceHolder(scope.get(UnitApi::class, null, null))
}
