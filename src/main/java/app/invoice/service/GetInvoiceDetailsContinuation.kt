/*
 * Stores one invoice id and fetches that invoice's detail response from the invoice API each time
 * it is invoked.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.ui.invoice.model.InvoiceDetailResponse

class GetInvoiceDetailsContinuation(
    private val invoiceService: InvoiceService,
    private val invoiceId: String,
) : suspend () -> Response<InvoiceDetailResponse> {
    override suspend operator fun invoke() = invoiceService.invoiceApi.getInvoiceDetail(invoiceId)
}
