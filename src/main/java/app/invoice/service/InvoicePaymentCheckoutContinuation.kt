/*
 * Starts a payment checkout for an invoice when invoked, sending the request body with an optional
 * return URL.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.invoice.model.PaymentCheckoutResponse

import app.invoice.body.PaymentCheckoutRequestBody

class InvoicePaymentCheckoutContinuation(
    private val service: InvoiceService,
    private val invoiceId: String,
    private val returnUrl: String?,
    private val checkoutRequest: PaymentCheckoutRequestBody
) : suspend () -> Response<ApiWrapper<PaymentCheckoutResponse>> {
    /**
     * orEmpty turns a null returnUrl into an empty string, so checkoutPayment always gets a
     * non-null value.
     */
    override suspend operator fun invoke() =
        service.invoiceApi.checkoutPayment(invoiceId, returnUrl.orEmpty(), checkoutRequest)
}
