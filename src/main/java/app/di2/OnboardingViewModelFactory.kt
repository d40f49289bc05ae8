/*
 * Each invoke yields a new view model; OtpUseCaseFactory in this package builds OtpUseCase with no
 * arguments, and SupplierOnBoardingViewModelFactory also resolves that OtpUseCase type.
 */
package app.di2

import app.onboarding2.OnboardingViewModel
import app.onboarding2.OtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds app.onboarding2.OnboardingViewModel around the OtpUseCase obtained through scope.
 */
object OnboardingViewModelFactory : Function2<Scope, DefinitionParameters, OnboardingViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OnboardingViewModel = OnboardingViewModel(
        scope.get(OtpUseCase::class, null, null)
    )
}
