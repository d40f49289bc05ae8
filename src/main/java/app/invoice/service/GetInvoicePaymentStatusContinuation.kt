/*
 * Looks up the status of one payment on one invoice when invoked; the body arrives wrapped in
 * ApiWrapper.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.invoice.model.PaymentStatusResponse

class GetInvoicePaymentStatusContinuation(
    private val service: InvoiceService,
    private val invoiceId: String,
    private val paymentId: String
) : suspend () -> Response<ApiWrapper<PaymentStatusResponse>> {
    /**
     * Argument order is invoice id, then payment id.
     */
    override suspend operator fun invoke() = service.invoiceApi.getPaymentStatus(invoiceId, paymentId)
}
