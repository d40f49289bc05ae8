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
        val repository = viewModel.orderUseCase
        // The session must already hold a store; otherwise this throws.
        val model: StoreModel = viewModel.storeSession.store!!
        val storeId = model.storeId
        val list = repository.getComplaints(storeId)
        // complaints is appended to, so repeated loads accumulate. The filtered list is replaced
        // with this load only.
        viewModel.complaints.addAll(list)
        viewModel.mutableUploadState.l(UiState.Idle)
        viewModel.mutableFilteredOrders.l(list)
    }
}
