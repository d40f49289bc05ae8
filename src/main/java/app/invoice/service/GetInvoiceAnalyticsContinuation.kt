package app.invoice.service

class GetInvoiceAnalyticsContinuation(
    private val service: ProductUnitDeps,
    private val startDate: String,
    private val endDate: String,
    private val includeCancelled: Boolean
) {
    /**
     * Only the last flag comes from the caller; the four before it are always true.
     */
    suspend operator fun invoke() = service.session.getInvoiceAnalytics(
        startDate, endDate,
        true,
        true,
        true,
        true,
        includeCancelled
    )
}
