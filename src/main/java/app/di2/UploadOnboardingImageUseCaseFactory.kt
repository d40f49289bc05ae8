package app.di2

import kotlin.jvm.internal.Lambda
import app.onboarding.UploadOnboardingImageUseCase

/**
 * Returns a new UploadOnboardingImageUseCase each call; no dependencies are requested.
 */
object UploadOnboardingImageUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): UploadOnboardingImageUseCase = UploadOnboardingImageUseCase()
}
