/*
 * Builds an AccountsViewModel for Koin, taking its preferences from the scope; definition
 * parameters are ignored.
 */
package app.di2

import account.AccountsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val AccountsViewModelProvider: Function2<Scope, DefinitionParameters, AccountsViewModel> = { scope, it ->
    AccountsViewModel(preferences = scope.get())
}
