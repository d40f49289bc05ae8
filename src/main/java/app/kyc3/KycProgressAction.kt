/*
 * Converts each progress value to a Double and, until a selfie is captured, posts a
 * CameraKycV2ThresholdUpdater with that value to the UI thread.
 */
package app.kyc3

import com.garlazo.lib.webview.camera.CameraKycV2Activity

class KycProgressAction(private val activity: CameraKycV2Activity) : Function1<Number, Unit> {
    override fun invoke(result: Number) {
        val result = result.toDouble()
        if (!activity.isSelfieCaptured) {
            activity.runOnUiThread(CameraKycV2ThresholdUpdater(result, activity))
        }
    }
}
