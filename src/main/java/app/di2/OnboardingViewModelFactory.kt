package app.di2

import kotlin.jvm.internal.Lambda
import onboarding2.OnboardingViewModel
import app.onboarding2.OtpUseCase

/**
 * Builds onboarding2.OnboardingViewModel around the OtpUseCase obtained through scope.
 */
object OnboardingViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): OnboardingViewModel = OnboardingViewModel(
        scope.a(OtpUseCase::class, null, null)
    )
}
