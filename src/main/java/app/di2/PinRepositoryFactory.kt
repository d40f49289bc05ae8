package app.di2

import app.api.service.PinServiceImpl
import kotlin.jvm.internal.Lambda
import app.repository.PinRepository

/**
 * Builds a PinRepository over the concrete PinServiceImpl obtained through scope.
 */
object PinRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): PinRepository = PinRepository(scope.a(PinServiceImpl::class, null, null))
}
