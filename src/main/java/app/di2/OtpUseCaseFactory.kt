/*
 * Makes a new app.onboarding2 OtpUseCase with its no-argument constructor on each invoke.
 */
package app.di2

import app.onboarding2.OtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OtpUseCaseFactory : Function2<Scope, DefinitionParameters, OtpUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OtpUseCase = OtpUseCase()
}
