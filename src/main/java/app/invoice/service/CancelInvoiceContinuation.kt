/*
 * Holds an invoice id and, each time it is invoked, asks the invoice API to cancel that invoice.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiStandardResponse

class CancelInvoiceContinuation(
    private val service: InvoiceService,
    private val invoiceId: String,
) : suspend () -> Response<ApiStandardResponse> {
    override suspend operator fun invoke() = service.invoiceApi.cancelInvoice(invoiceId)
}
