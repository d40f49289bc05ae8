/*
 * Hands out a new keyboard.KeyboardViewModel, made with its no-argument constructor, each time the
 * function is invoked.
 */
package app.di2

import keyboard.KeyboardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KeyboardViewModelFactory : Function2<Scope, DefinitionParameters, KeyboardViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): KeyboardViewModel = KeyboardViewModel()
}
