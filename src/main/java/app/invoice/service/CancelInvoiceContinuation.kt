package app.invoice.service

class CancelInvoiceContinuation(
    private val service: ProductUnitDeps,
    private val invoiceId: String,
) {
    /**
     * Only the invoice id is captured; each invoke calls cancelInvoice again.
     */
    suspend operator fun invoke() = service.session.cancelInvoice(invoiceId)
}
