package app.invoice.service

import com.seldeno.android.ui.invoice.model.PartialPaymentRequest

class AddPartialPaymentContinuation(
    private val service: ProductUnitDeps,
    private val request: PartialPaymentRequest,
) {
    /**
     * The request is captured at construction; every invoke resends that same request.
     */
    suspend operator fun invoke() = service.session.addPartialPayment(request)
}
