package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiStandardResponse

import com.seldeno.android.ui.invoice.model.PartialPaymentRequest

class EditPartialPaymentContinuation(
    private val service: InvoiceService,
    private val paymentId: String,
    private val request: PartialPaymentRequest,
) : suspend () -> Response<ApiStandardResponse> {
    /**
     * Only the payment id is passed; no invoice id reaches updatePayment.
     */
    override suspend operator fun invoke() = service.invoiceApi.updatePayment(paymentId, request)
}
