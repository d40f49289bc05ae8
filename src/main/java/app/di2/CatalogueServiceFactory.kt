package app.di2

import app.api.service.UnitApi
import app.api.service.UnitServiceHolder
import kotlin.jvm.internal.Lambda

/**
 * Wraps the UnitApi from scope in a new UnitServiceHolder each call.
 */
object CatalogueServiceFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): UnitServiceHolder = UnitServiceHolder(scope.a(UnitApi::class, null, null))
}
