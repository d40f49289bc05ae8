/*
 * Pushes a store to the repository, then saves it in the session.
 */
package app.businesscard

import com.seldeno.android.models.StoreModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun updateStoreValues(
    viewModel: BusinessCardViewModel,
    storeModel: StoreModel,
) {
    try {
        viewModel.apiService.updateStore(storeModel)
        // Runs only if updateStore returned without throwing; any exception is recorded with
        // Crashlytics and not rethrown.
        viewModel.storeSession.saveStore(storeModel)
    } catch (e: java.lang.Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
