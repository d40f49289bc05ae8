package app.invoice.service

class DeletePartialPaymentContinuation(
    private val service: ProductUnitDeps,
    private val invoiceId: String,
    private val paymentId: String,
) {
    /**
     * Both ids are forwarded in order: invoice id first, then payment id.
     */
    suspend operator fun invoke() = service.session.deletePayment(invoiceId, paymentId)
}
