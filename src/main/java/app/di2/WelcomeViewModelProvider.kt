/*
 * Koin definition function for WelcomeViewModel, which takes no constructor arguments.
 */
package app.di2

import app.welcome.WelcomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A new WelcomeViewModel on every get.
 */
object WelcomeViewModelProvider : Function2<Scope, DefinitionParameters, WelcomeViewModel> {
    /**
     * Neither the scope nor the parameters are used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WelcomeViewModel =
        WelcomeViewModel()
}
