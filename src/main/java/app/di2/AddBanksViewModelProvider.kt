/*
 * Koin definition that creates a new AddBanksViewModel with no dependencies, ignoring passed
 * parameters.
 */
package app.di2

import addbank.AddBanksViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val AddBanksViewModelProvider: Function2<Scope, DefinitionParameters, AddBanksViewModel> = { scope, it ->
    AddBanksViewModel()
}
