/*
 * Saves vendors through the view model's vendor service and posts the outcome to its result
 * LiveData. SaveVendorsCoroutine wraps the call as a suspend function type that Java code can
 * launch.
 */
package app.vendors

import com.seldeno.android.ui.invoice.model.InvoiceVendor
import app.ui.listeners.UiState

suspend fun saveVendors(
    viewModel: AddVendorsViewModel,
    userId: String,
    vendorList: List<InvoiceVendor>,
) {
    val response = viewModel.vendorService.addVendors(userId, vendorList)
    if (response.result) {
        // postValue lets the result be posted from any thread; success resets the state to Idle.
        viewModel.mutableResult.postValue(UiState.Idle)
    } else {
        viewModel.mutableResult.postValue(UiState.Error(response.message))
    }
}

/** The save as a coroutine block, for the Java listener that launches it. */
class SaveVendorsCoroutine(
    private val viewModel: AddVendorsViewModel,
    private val storeId: String,
    private val vendors: List<InvoiceVendor>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = saveVendors(viewModel, storeId, vendors)
}
