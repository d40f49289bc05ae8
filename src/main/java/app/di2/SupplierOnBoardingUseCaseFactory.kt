package app.di2

import kotlin.jvm.internal.Lambda
import app.onboarding.SupplierOnBoardingUseCase

/**
 * Creates a fresh SupplierOnBoardingUseCase per call; scope and parameters go unused.
 */
object SupplierOnBoardingUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): SupplierOnBoardingUseCase = SupplierOnBoardingUseCase()
}
