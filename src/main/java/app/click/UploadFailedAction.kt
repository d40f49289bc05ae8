package app.click

import com.garlazo.lib.webview.WebViewActivity
import com.tokoko.and.R
import dialog.InfoDialog

/** The dialog shown when the provider refuses the selfie: retaking asks the provider again. */
class UploadFailedAction(private val activity: WebViewActivity) : Function1<InfoDialog.Builder, Unit> {
    override fun invoke(builder: InfoDialog.Builder) {
        builder.titleRes = R.string.aw_upload_failed_title
        builder.messageRes = R.string.aw_upload_failed_message
        builder.positiveTextRes = R.string.lib_retake_photo
        builder.negativeTextRes = R.string.lib_batal
        builder.positiveAction = { activity.initializeLivelinessCheck(activity.kycType) }
    }
}
