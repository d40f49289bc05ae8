package app.di2

import kotlin.jvm.internal.Lambda
import app.onboarding.SupplierOnBoardingUseCase
import app.onboarding.SupplierOnBoardingViewModel
import app.onboarding2.OtpUseCase

object SupplierOnBoardingViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    /**
     * Kotlin evaluates the two scope.a calls in argument order, SupplierOnBoardingUseCase first,
     * then OtpUseCase.
     */
    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): SupplierOnBoardingViewModel = SupplierOnBoardingViewModel(
        scope.a(SupplierOnBoardingUseCase::class, null, null),
        scope.a(OtpUseCase::class, null, null)
    )
}
