/*
 * Packages a createPayment request as a suspend function object; the network call happens each
 * time it is invoked, not when it is built.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.models.ApiStandardResponse

import com.seldeno.android.ui.invoice.model.PartialPaymentRequest

class AddPartialPaymentContinuation(
    private val invoiceService: InvoiceService,
    private val body: PartialPaymentRequest,
) : suspend () -> Response<ApiStandardResponse> {
    override suspend operator fun invoke() = invoiceService.invoiceApi.createPayment(body)
}
