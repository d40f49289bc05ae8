/*
 * Defers an updateDraft call: the invoice id and save request are stored at construction and sent
 * together each time the object is invoked.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiStandardResponse

import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest

class EditDraftContinuation(
    private val service: InvoiceService,
    private val invoiceId: String,
    private val request: InvoiceSaveRequest,
) : suspend () -> Response<ApiStandardResponse> {
    override suspend operator fun invoke() = service.invoiceApi.updateDraft(invoiceId, request)
}
