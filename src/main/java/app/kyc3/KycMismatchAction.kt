/*
 * Ends CameraKycV2Activity with RESULT_OK and a true kyc_provider_mismatch extra, so the caller
 * can detect the mismatch from the returned intent.
 */
package app.kyc3

import android.app.Activity
import android.content.Intent
import com.garlazo.lib.webview.camera.CameraKycV2Activity

class KycMismatchAction(private val activity: CameraKycV2Activity) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent()
        intent.putExtra("kyc_provider_mismatch", true)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
