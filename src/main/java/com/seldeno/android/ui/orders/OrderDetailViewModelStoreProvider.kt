/*
 * Returns the held activity's ViewModelStore, reading the property only when invoked.
 */
package com.seldeno.android.ui.orders

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class OrderDetailViewModelStoreProvider(private val componentActivity: ComponentActivity) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
