package app.invoice.service

import com.seldeno.android.ui.invoice.model.PartialPaymentRequest

class EditPartialPaymentContinuation(
    private val service: ProductUnitDeps,
    private val paymentId: String,
    private val request: PartialPaymentRequest,
) {
    /**
     * Only the payment id is passed; no invoice id reaches editPartialPayment.
     */
    suspend operator fun invoke() = service.session.editPartialPayment(paymentId, request)
}
