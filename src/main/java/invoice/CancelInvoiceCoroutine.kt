/*
 * Cancels an invoice through the use case and sets cancelInvoiceResult to Idle on success or to
 * Error otherwise. CancelInvoiceCoroutine wraps that call as a suspend function value, so callers
 * can launch it with only a view model and an invoice id.
 */
package invoice

import kotlinx.coroutines.CoroutineScope
import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType

suspend fun InvoiceDetailViewModel.cancelInvoiceCoroutine(invoiceId: String) {
    val cancelResult = apiService.cancelInvoice(invoiceId)

    if (cancelResult.responseType.equals(ResponseType.SUCCESS.name)) {
        cancelInvoiceResult.value = UiState.Idle
    } else {
        cancelInvoiceResult.value =
            UiState.Error(cancelResult.responseMessages?.indonesia)
    }
}

/** The cancel step as a coroutine block, for the Java listeners that launch it. */
class CancelInvoiceCoroutine(
    private val viewModel: InvoiceDetailViewModel,
    private val invoiceId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope passed in is ignored, and the call runs in whatever coroutine invokes the block.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.cancelInvoiceCoroutine(invoiceId)
}
