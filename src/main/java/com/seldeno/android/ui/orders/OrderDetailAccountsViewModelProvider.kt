/*
 * Works as a no-argument function that returns a ViewModelProvider.Factory for AccountsViewModel,
 * building a new factory on each call. invoke passes the held store owner and definition scope to
 * Koin's getViewModelFactory and passes null for the remaining arguments.
 */
package com.seldeno.android.ui.orders

import account.AccountsViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Supplies the factory that creates AccountsViewModel from the given scope.
class OrderDetailAccountsViewModelProvider(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
    private val definitionScope: Scope
) : () -> ViewModelProvider.Factory {
    /**
     * The opt-in is required because getViewModelFactory is marked as a Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(viewModelStoreOwner, AccountsViewModel::class,
            null, null, null, definitionScope)
    }
}
