/*
 * Finishes the camera KYC activity; CameraKycSetupAction assigns it as the dialog's negative
 * action.
 */
package app.kyc3

import com.garlazo.lib.webview.camera.CameraKycActivity

class FinishCameraKycAction(private val activity: CameraKycActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
