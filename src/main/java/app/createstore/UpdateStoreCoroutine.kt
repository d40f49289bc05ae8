/*
 * Sends an edited store to the repository and saves it to the session only if that call succeeds.
 * Any failure is recorded to Crashlytics, with the session's current store id, or an empty one, as
 * a custom key, and is not rethrown.
 */
package app.createstore

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seldeno.android.models.StoreModel

internal class UpdateStoreCoroutine(
    private val viewModel: CreateStoreViewModel,
    private val store: StoreModel
) {
    suspend fun run() {
        try {
            viewModel.storeRepository.updateStore(store)
            viewModel.storePrefs.saveStore(store)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("storeId", viewModel.storePrefs.getStoreModel()?.storeId ?: "")
                recordException(e)
            }
        }
    }
}
