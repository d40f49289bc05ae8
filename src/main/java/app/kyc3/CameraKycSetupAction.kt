/*
 * Fills an InfoDialog builder for a denied camera permission: the negative button finishes the
 * activity, while the positive one runs CameraPermissionAction to request the permission again or
 * open the app settings.
 */
package app.kyc3

import com.garlazo.lib.webview.camera.CameraKycActivity
import com.tokoko.and.R
import dialog.InfoDialog

class CameraKycSetupAction(private val activity: CameraKycActivity) : Function1<InfoDialog.Builder, Unit> {
    override fun invoke(builder: InfoDialog.Builder) {
        builder.titleRes = R.string.aw_permission_required
        builder.messageRes = R.string.aw_camera_permission_denied
        builder.negativeTextRes = R.string.lib_batal
        builder.positiveTextRes = R.string.aw_give_permission
        builder.negativeAction = FinishCameraKycAction(activity)
        builder.positiveAction = CameraPermissionAction(activity)
    }
}
