/*
 * Decides what a failed KYC request does to the view model. In the background it opens the account
 * verification URL; otherwise it publishes a new UI state and hides the loader.
 */
package app.kyc3

import android.app.Application
import app.location.WebUrlUtils
import com.garlazo.lib.webview.camera.CameraKycV2ViewModel
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException

// Network failures reset the state to Idle; any other error is reported as an API error.
fun handleException(viewModel: CameraKycV2ViewModel, exception: Exception) {
    // The background branch leaves mutableState and the loader unchanged.
    if (viewModel.isInBackground) {
        val applicationContext = viewModel.getApplication<Application>().applicationContext
        val accountVerificationUrl = viewModel.accountVerificationUrl
        WebUrlUtils.openUrl(applicationContext, accountVerificationUrl)
    } else {
        // InterruptedIOException also covers socket timeouts, and a null message becomes an empty
        // string.
        viewModel.mutableState.value = (
            if ((exception is UnknownHostException) || (exception is ConnectException) || (exception is InterruptedIOException)) CameraKycV2ViewModel.UiState.Idle
            else CameraKycV2ViewModel.UiState.ApiError(
                true,
                exception.localizedMessage ?: ""
            )
        )
        viewModel.showLoader(false)
    }
}
