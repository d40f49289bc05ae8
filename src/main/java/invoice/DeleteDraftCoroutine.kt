/*
 * Deletes a draft invoice by id and reports the result through draftState, and can run directly as
 * a suspend block in a coroutine scope.
 */
package invoice

import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType
import kotlinx.coroutines.CoroutineScope

class DeleteDraftCoroutine(
    private val viewModel: CreateInvoiceViewModel,
    private val draftId: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used, so running this as a block does the same work as calling
     * invokeSuspend.
     */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val response = CreateInvoiceViewModel.getInvoiceService(viewModel).deleteDraft(draftId)
        if (response.responseType == ResponseType.SUCCESS.name) {
            viewModel.draftState.setValue(UiState.Idle)
        } else {
            viewModel.draftState.setValue(UiState.Error(response.responseMessages?.indonesia))
        }
    }

}
