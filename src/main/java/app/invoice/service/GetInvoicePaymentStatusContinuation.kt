package app.invoice.service

class GetInvoicePaymentStatusContinuation(
    private val service: ProductUnitDeps,
    private val invoiceId: String,
    private val paymentId: String
) {
    /**
     * The invoice id comes before the payment id, as in the constructor.
     */
    suspend operator fun invoke() = service.session.getPaymentStatus(invoiceId, paymentId)
}
