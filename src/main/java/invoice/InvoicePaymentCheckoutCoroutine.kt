/*
 * Performs one payment checkout request for an invoice and emits its progress to the view model's
 * checkout state: a Loading pair before the call, then a single Idle or Error pair after it, each
 * pairing a UiState with a CheckoutUrlAndInvoiceId.
 */
package invoice

import app.invoice.body.PaymentCheckoutRequestBody
import app.ui.listeners.UiState
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.invoice.model.PaymentCheckoutResponse

class InvoicePaymentCheckoutCoroutine (
        private var viewModel: CreateInvoiceViewModel,
        private var invoiceId: String,
        private var paymentRequestId: String,
        private var request: PaymentCheckoutRequestBody) {

  suspend operator fun invoke() {
    viewModel.mutableCheckoutState.emit(Pair(UiState.Loading, CheckoutUrlAndInvoiceId()))

    val invoiceService = CreateInvoiceViewModel.getInvoiceService(viewModel)
    val result = invoiceService.invoicePaymentCheckout(invoiceId, paymentRequestId, request)
    if (result.result) {
      // A null data leaves the checkout page null while the emitted state is still Idle, not
      // Error.
      val paymentCheckoutResponse = result.data as PaymentCheckoutResponse?
      viewModel.mutableCheckoutState.emit(Pair(UiState.Idle, CheckoutUrlAndInvoiceId(paymentCheckoutResponse?.checkoutPage, invoiceId)))
    } else {
      viewModel.mutableCheckoutState.emit(Pair(UiState.Error(result.message), CheckoutUrlAndInvoiceId(invoiceId = invoiceId)))
    }
  }
}
