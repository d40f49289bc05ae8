package app.invoice.service

class GetInvoiceDetailsContinuation(
    private val service: ProductUnitDeps,
    private val invoiceId: String,
) {
    /**
     * Each invoke fetches through the session again; the id is not checked here.
     */
    suspend operator fun invoke() = service.session.getInvoiceDetail(invoiceId)
}
