/*
 * Holds a draft id and, each time it is invoked, calls deleteDraft on the invoice API with it.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiStandardResponse

class DeleteDraftContinuation(
    private val service: InvoiceService,
    private val draftId: String,
) : suspend () -> Response<ApiStandardResponse> {
    override suspend operator fun invoke() = service.invoiceApi.deleteDraft(draftId)
}
