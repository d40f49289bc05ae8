package app.di2

import kotlin.jvm.internal.Lambda
import app.onboarding2.OtpUseCase

/**
 * Creates an OtpUseCase with no dependencies on every invoke.
 */
object OtpUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): OtpUseCase = OtpUseCase()
}
