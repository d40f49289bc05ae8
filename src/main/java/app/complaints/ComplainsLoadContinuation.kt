package app.complaints

import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.CoroutineScope
import app.ui.listeners.UiState

/**
 * Loads the complaints of the current store and publishes them to [viewModel].
 */
class ComplainsLoadContinuation(
    val viewModel: ComplaintsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        // The session must already hold a store; otherwise this throws.
        val model: StoreModel = viewModel.complaintService.getStoreModel()!!
        val storeId = model.storeId
        val list = repository.getComplainListByStoreId(storeId)
        // complaints is replaced, so repeated loads do not accumulate. The filtered list is replaced
        // with this load only.
        viewModel.orders = list
        viewModel._uploadState.value = UiState.Idle
        viewModel._filteredOrders.value = list
    }
}
