package app.businesscard

import com.seldeno.android.models.StoreModel
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter

suspend fun updateStoreValues(
    viewModel: BusinessCardViewModel,
    storeModel: StoreModel,
) {
    // The local copy is saved only after the remote update succeeds; any exception is reported and
    // swallowed.
    try {
        viewModel.apiService.updateStore(storeModel)
        viewModel.storeService.saveStore(storeModel)
    } catch (e: java.lang.Exception) {
        CrashReporter.getInstance().recordException(e)
    }
}
