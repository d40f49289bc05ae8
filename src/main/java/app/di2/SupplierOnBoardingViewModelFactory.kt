/*
 * Builds a new SupplierOnBoardingViewModel from two unqualified scope lookups,
 * SupplierOnBoardingUseCase first and OtpUseCase second, in the constructor's parameter order; if
 * either lookup fails, get throws before construction.
 */
package app.di2

import app.onboarding.SupplierOnBoardingUseCase
import app.onboarding.SupplierOnBoardingViewModel
import app.onboarding2.OtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SupplierOnBoardingViewModelFactory : Function2<Scope, DefinitionParameters, SupplierOnBoardingViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): SupplierOnBoardingViewModel = SupplierOnBoardingViewModel(
        scope.get(SupplierOnBoardingUseCase::class, null, null),
        scope.get(OtpUseCase::class, null, null)
    )
}
