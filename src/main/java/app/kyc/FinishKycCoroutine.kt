package app.kyc

import app.kyc.network.KycNetwork
import app.kyc.network.KycRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Submits the video KYC once its video is uploaded (the preview's upload success). */
class FinishKycCoroutine(
    val network: KycNetwork,
    val authorization: String,
    val request: KycRequest,
    val viewModel: VideoKycPreviewViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.finishKyc(authorization, request)
    }
}
