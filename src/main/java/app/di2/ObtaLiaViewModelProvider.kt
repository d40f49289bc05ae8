/*
 * Koin definition that creates an ObtaLiaViewModel with no arguments, ignoring definition
 * parameters.
 */
package app.di2

import obtalia.ObtaLiaViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ObtaLiaViewModelProvider: Function2<Scope, DefinitionParameters, ObtaLiaViewModel> = { scope, it ->
    ObtaLiaViewModel()
}
