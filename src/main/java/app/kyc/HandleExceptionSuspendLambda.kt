/*
 * Runs as a coroutine body that maps a failed request's exception to the preview screen's state.
 * The loader is hidden afterwards, whichever state was chosen.
 */
package app.kyc

import kotlinx.coroutines.CoroutineScope
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException

class HandleExceptionSuspendLambda(val viewModel: VideoKycPreviewViewModel, val exception: Exception) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Network failures get their own state, anything else carries the exception's message
        viewModel.mutableState.setValue(
            if (exception is UnknownHostException || exception is ConnectException || exception is InterruptedIOException) VideoKycPreviewViewModel.UiState.Idle
            else VideoKycPreviewViewModel.UiState.ApiError(exception.localizedMessage ?: "")
        )
        // This runs after the state is set in both branches, so a null message still ends with the
        // loader hidden.
        viewModel.showLoader(false)
    }
}
