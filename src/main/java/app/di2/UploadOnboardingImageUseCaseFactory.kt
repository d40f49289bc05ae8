/*
 * Creates a new app.onboarding UploadOnboardingImageUseCase with no constructor arguments per
 * invoke, as a separate type from the app.product UploadImageUseCase.
 */
package app.di2

import app.onboarding.UploadOnboardingImageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UploadOnboardingImageUseCaseFactory : Function2<Scope, DefinitionParameters, UploadOnboardingImageUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UploadOnboardingImageUseCase = UploadOnboardingImageUseCase()
}
