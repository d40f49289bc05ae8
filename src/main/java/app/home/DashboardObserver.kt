/*
 * Loads store data for the saved store id and publishes it even when it is null or failed. Only on
 * success does it save the store, store the flag value and check the app version.
 */
package app.home

import com.seldeno.android.models.ResponseType

class DashboardObserver(private val viewModel: HomeViewModel) {
    suspend fun observe() {
        val response = viewModel.getStoreRepository().getStoreModel()?.storeId?.let { viewModel.getStoreApi().getStoreData(it) }
        viewModel.mutableStore.value = response
        if (response != null && response.responseType == ResponseType.SUCCESS.name) {
            viewModel.getStoreRepository().saveStore(response)
            response.flagged?.let {
                val repository = viewModel.getStoreRepository()
                repository.put(repository.flagKey, it)
            }
            // A missing version code becomes 0, which differs from 160, so the version update call
            // runs.
            val currentVersion = response.appVersionCode ?: 0


            // Report this app version to the server when the stored one differs
            if (currentVersion != 160) {
                viewModel.getStoreApi().updateAppVersion(response.storeId, "160")
            }
        }
    }
}
