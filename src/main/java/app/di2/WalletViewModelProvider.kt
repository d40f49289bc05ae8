/*
 * Koin definition that creates a WalletViewModel with no arguments, ignoring definition
 * parameters.
 */
package app.di2

import app.orderhistory.WalletViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val WalletViewModelProvider: Function2<Scope, DefinitionParameters, WalletViewModel> = { scope, it ->
    WalletViewModel()
}
