/*
 * Deletes one partial payment of an invoice and sets deletePartialPaymentResult from the response.
 * The wrapper class captures the ids so that callers can launch the step as a single block.
 */
package invoice

import kotlinx.coroutines.CoroutineScope
import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType

suspend fun InvoiceDetailViewModel.deletePartialPaymentCoroutine(invoiceId: String, paymentId: String){
    val result=apiService.deletePartialPayment(invoiceId,paymentId)
    if (result.responseType==ResponseType.SUCCESS.name){
        // A missing server message becomes an empty string, so SUCCESSMSG gets a non-null text
        // here.
        deletePartialPaymentResult.value=UiState.SUCCESSMSG(result.message ?: "")
    } else {
        deletePartialPaymentResult.value=UiState.Error(result.responseMessages?.indonesia)
    }

}

/** The delete step as a coroutine block, for the Java listeners that launch it. */
class DeletePartialPaymentCoroutine(
    private val viewModel: InvoiceDetailViewModel,
    private val paymentId: String,
    private val invoiceId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The constructor takes paymentId before invoiceId, but the call passes invoiceId first to
     * match the extension's parameter order.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deletePartialPaymentCoroutine(invoiceId, paymentId)
}
