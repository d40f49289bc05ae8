/*
 * Refreshes the cached store from the API in the view model's scope, then publishes, saves,
 * version-upgrades and flags the result.
 */
package invoice

import androidx.lifecycle.viewModelScope
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.launch

fun InvoiceViewModel.fetchStore() {
    viewModelScope.launch {
        // Does nothing when the session has no cached store, since its id is needed for the
        // request.
        getState().getStoreModel()?.let {
            viewModelScope.launch {
                fetchStoreUpdate(it)
            }
        }
    }
}

private suspend fun InvoiceViewModel.fetchStoreUpdate(cachedStore: StoreModel) {
    val store: StoreModel? = apiService.getStoreData(cachedStore.storeId)
    // Null is published too when the API returns no store.
    storeLiveData.value = store
    store?.let {
        getState().saveStore(it)

        // Check if the app version needs to be updated.
        upgradeStoreVersion(it)

        it.flagged?.let { flag ->
            with(getState()) { put(flagKey, flag) }
        }
    }
}
