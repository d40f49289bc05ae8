/*
 * Internal Koin definition creating a KeyboardUseCase with no arguments, visible only inside this
 * module.
 */
package app.di2

import keyboard.KeyboardUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val KeyboardUseCaseProvider: Function2<Scope, DefinitionParameters, KeyboardUseCase> = { scope, it ->
    KeyboardUseCase()
}
