package app.invoice.service

import app.invoice.body.PaymentCheckoutRequestBody

class InvoicePaymentCheckoutContinuation(
    private val service: ProductUnitDeps,
    private val invoiceId: String,
    private val returnUrl: String,
    private val checkoutRequest: PaymentCheckoutRequestBody
) {
    /**
     * The return URL is passed separately, ahead of the checkout request body.
     */
    suspend operator fun invoke() =
        service.session.checkoutPayment(invoiceId, returnUrl, checkoutRequest)
}
