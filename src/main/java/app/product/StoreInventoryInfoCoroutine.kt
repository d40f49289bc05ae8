/*
 * Looks up the current store's inventory info, publishes it as an InventoryState on
 * filterStateMutable and saves the inventory flag to the session. With no store id or no data, the
 * state is disabled, not in progress and has no first-enabled time.
 */
package app.product

internal class StoreInventoryInfoCoroutine(private val viewModel: ProductViewModel) {
    suspend operator fun invoke() {
        try {
            val storeInventoryInfo = viewModel.getStoreIdOrNull()?.let {
                viewModel.inventoryUseCase.value.getStoreInventoryInfo(storeId = it)
            }?.data
            val isInprogress = storeInventoryInfo?.stockUpdateInProgress ?: false
            val isEnabled = storeInventoryInfo?.inventory ?: false
            val firstOpenedAt = storeInventoryInfo?.inventoryFirstEnabledAt

            val inventoryState = InventoryState(isEnabled, isInprogress, firstOpenedAt)
            viewModel.filterStateMutable.value = inventoryState
            viewModel.session.setInventoryEnabled(storeInventoryInfo?.inventory ?: false)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is passed with the store id to FirebaseCrashlytics and is not rethrown.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().run {
                setCustomKey("storeId", "${viewModel.session.getStoreModel()?.storeId}")
                recordException(e)
            }
        }
    }

}
