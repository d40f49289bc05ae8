/*
 * Saves edits to a draft invoice by id with the given request, then sets editDraftState to Idle on
 * a SUCCESS response type or to an Error carrying the response's indonesia message otherwise.
 */
package invoice

import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest

class EditDraftCoroutine(
    private val viewModel: CreateInvoiceViewModel,
    private val draftId: String,
    private val request: InvoiceSaveRequest
) {
    suspend fun invokeSuspend() {
        val response = CreateInvoiceViewModel.getInvoiceService(viewModel).editDraft(draftId, request)
        if (response.responseType == ResponseType.SUCCESS.name) {
            viewModel.editDraftState.setValue(UiState.Idle)
        } else {
            viewModel.editDraftState.setValue(UiState.Error(response.responseMessages?.indonesia))
        }
    }

}
