/*
 * Sends a new invoice's save request to createInvoice when invoked; the result is an ApiWrapper
 * holding a string.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiWrapper

import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest

class SaveInvoiceContinuation(
    private val invoiceService: InvoiceService,
    private val body: InvoiceSaveRequest,
) : suspend () -> Response<ApiWrapper<String>> {
    override suspend operator fun invoke() = invoiceService.invoiceApi.createInvoice(body)
}
