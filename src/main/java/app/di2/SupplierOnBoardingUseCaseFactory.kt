/*
 * Creates a SupplierOnBoardingUseCase with no arguments on each invoke;
 * SupplierOnBoardingViewModelFactory in this package resolves this type from the scope.
 */
package app.di2

import app.onboarding.SupplierOnBoardingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SupplierOnBoardingUseCaseFactory : Function2<Scope, DefinitionParameters, SupplierOnBoardingUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): SupplierOnBoardingUseCase = SupplierOnBoardingUseCase()
}
