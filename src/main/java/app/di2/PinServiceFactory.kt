package app.di2

import api.PinApi
import app.api.service.PinServiceImpl
import kotlin.jvm.internal.Lambda

/**
 * Wraps the PinApi from scope in a new PinServiceImpl.
 */
object PinServiceFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): PinServiceImpl = PinServiceImpl(scope.a(PinApi::class, null, null))
}
