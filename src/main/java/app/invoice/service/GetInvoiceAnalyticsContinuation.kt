/*
 * Requests invoice analytics for a date range when invoked, passing the caller's legacy flag
 * through.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsResponse

class GetInvoiceAnalyticsContinuation(
    private val invoiceService: InvoiceService,
    private val startDate: String,
    private val endDate: String,
    private val legacy: Boolean
) : suspend () -> Response<InvoiceAnalyticsResponse> {
    /**
     * The four middle arguments are fixed to true, so callers set only the dates and legacy.
     */
    override suspend operator fun invoke() = invoiceService.invoiceApi.getInvoiceAnalytics(
        startDate, endDate,
        true,
        true,
        true,
        true,
        legacy
    )
}
