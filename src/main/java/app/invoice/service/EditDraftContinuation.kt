package app.invoice.service

import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest

class EditDraftContinuation(
    private val service: ProductUnitDeps,
    private val invoiceId: String,
    private val request: InvoiceSaveRequest,
) {
    /**
     * The invoice id is passed to updateDraft ahead of the request.
     */
    suspend operator fun invoke() = service.session.updateDraft(invoiceId, request)
}
