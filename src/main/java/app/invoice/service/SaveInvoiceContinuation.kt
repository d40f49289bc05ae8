package app.invoice.service

import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest

class SaveInvoiceContinuation(
    private val service: ProductUnitDeps,
    private val request: InvoiceSaveRequest,
) {
    /**
     * Each invoke calls createInvoice again with the same captured request.
     */
    suspend operator fun invoke() = service.session.createInvoice(request)
}
