/*
 * Runs an invoice payment checkout and reports its progress through checkoutFlow: Loading first,
 * then Loaded with the checkout page or Error with the response message. The wrapper class
 * captures all arguments so that a caller can launch the step as one block.
 */
package invoice

import kotlinx.coroutines.CoroutineScope
import app.invoice.body.PaymentCheckoutRequestBody
import app.ui.listeners.UiState
import com.seldeno.android.ui.invoice.model.PaymentCheckoutResponse

suspend fun InvoiceDetailViewModel.invoiceDetailPaymentCheckout(
    invoiceId: String,
    paymentMethod: String?,
    checkoutRequest: PaymentCheckoutRequestBody
){
    // Loading is emitted before the network call, so collectors of checkout see the request while
    // it is in progress.
    checkoutFlow.emit(UiState.Loading)
    val response = apiService.invoicePaymentCheckout(invoiceId,paymentMethod ,checkoutRequest)
    if (response.result) {
        // A null data passes this nullable cast and leads to Loaded(null), while data of another
        // type would throw.
        val data = response.data as PaymentCheckoutResponse?
        checkoutFlow.emit(UiState.Loaded(data?.checkoutPage))
    } else {
        checkoutFlow.emit(UiState.Error(response.message))
    }
}

/** The checkout step as a coroutine block, for the Java listeners that launch it. */
class InvoiceDetailPaymentCheckoutCoroutine(
    private val viewModel: InvoiceDetailViewModel,
    private val invoiceId: String,
    private val paymentMethod: String?,
    private val checkoutRequest: PaymentCheckoutRequestBody,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.invoiceDetailPaymentCheckout(invoiceId, paymentMethod, checkoutRequest)
}
