package app.di2

import kotlin.jvm.internal.Lambda
import pinlock.PinUseCase

/**
 * PinUseCase takes no constructor arguments; a new one is made per call.
 */
object PinUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): PinUseCase = PinUseCase()
}
