package app.di2

import app.api.service.UnitServiceHolder
import kotlin.jvm.internal.Lambda
import app.repository.UnitRepository

/**
 * Builds a UnitRepository over the UnitServiceHolder obtained through scope.
 */
object CatalogueRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): UnitRepository = UnitRepository(
        scope.a(UnitServiceHolder::class, null, null)
    )
}
