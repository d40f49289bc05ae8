package state

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.kyc3.KycErrorDialogAction
import com.garlazo.lib.webview.camera.CameraKycV2Activity
import com.garlazo.lib.webview.camera.CameraKycV2ViewModel.UiState
import com.tokoko.and.R
import dialog.InfoDialog

/**
 * The selfie screen's answer to each upload state: the progress bar while loading, the result back
 * to the web container on success, the provider-error dialog when the provider refuses the photo,
 * and the error sheet for an API error or a lost connection.
 */
class StateObserver(private val activity: CameraKycV2Activity) : Observer<UiState> {
    override fun onChanged(value: UiState) {
        when (value) {
            is UiState.Loading -> activity.binding.progressBar.visibility = if (value.isLoading) View.VISIBLE else View.INVISIBLE
            is UiState.SelfieUploadSuccess -> {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            is UiState.UploadFailed -> InfoDialog.create(activity, KycErrorDialogAction(activity)).show()
            is UiState.ApiError -> activity.showErrorSheet(value.isServerError, value.errorMessage)
            is UiState.Idle -> activity.showErrorSheet(false, activity.getString(R.string.lib_no_connection_message))
            is UiState.KycProviderReceived -> {}
        }
    }
}
