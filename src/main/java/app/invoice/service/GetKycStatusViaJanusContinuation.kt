package app.invoice.service

import retrofit2.Response
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse

/** Fetches the KYC status through the Janus client. */
class GetKycStatusViaJanusContinuation(
    private val service: InvoiceService,
    private val userId: String,
) : suspend () -> Response<JanusKycStatusResponse> {
    /**
     * Unlike the other continuations here, this call uses repository, not session.
     */
    override suspend operator fun invoke() = service.janusKycApi.getKycStatus(userId)
}
