/*
 * Configures an InfoDialog for a KYC provider error with one retake-photo button: the negative
 * label is cleared, no negative action is set, and the positive action runs KycMismatchAction.
 */
package app.kyc3

import com.garlazo.lib.webview.camera.CameraKycV2Activity
import com.tokoko.and.R
import dialog.InfoDialog

class KycErrorDialogAction(private val activity: CameraKycV2Activity) : Function1<InfoDialog.Builder, Unit> {
    override fun invoke(builder: InfoDialog.Builder) {
        builder.titleRes = R.string.aw_kyc_provider_error_title
        builder.messageRes = R.string.aw_kyc_provider_error_message
        builder.positiveTextRes = R.string.lib_retake_photo
        builder.negativeTextRes = null
        builder.positiveAction = KycMismatchAction(activity)
    }
}
