/*
 * Each invoke constructs a new UnitRepository, and the UnitService comes from an unqualified,
 * parameterless lookup that throws if the scope has no UnitService definition.
 */
package app.di2

import app.api.service.UnitService
import app.repository.UnitRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a UnitRepository over the UnitService obtained through scope.
 */
object CatalogueRepositoryFactory : Function2<Scope, DefinitionParameters, UnitRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UnitRepository = UnitRepository(
        scope.get(UnitService::class, null, null)
    )
}
