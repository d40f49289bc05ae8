/*
 * Koin definition that creates an OTPRepository with no arguments, ignoring definition parameters.
 */
package app.di2

import app.onboarding2.OTPRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val OTPRepositoryProvider: Function2<Scope, DefinitionParameters, OTPRepository> = { scope, it ->
    OTPRepository()
}
