package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiStandardResponse

class DeletePartialPaymentContinuation(
    private val service: InvoiceService,
    private val invoiceId: String,
    private val paymentId: String,
) : suspend () -> Response<ApiStandardResponse> {
    /**
     * The payment id fills the path and the invoice id the query, as deletePayment declares them.
     */
    override suspend operator fun invoke() = service.invoiceApi.deletePayment(paymentId, invoiceId)
}
