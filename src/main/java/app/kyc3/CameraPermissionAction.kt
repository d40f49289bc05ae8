package app.kyc3

import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import com.garlazo.lib.webview.camera.CameraKycActivity

class CameraPermissionAction(private val activity: CameraKycActivity) : Function0<Unit> {
    override fun invoke() {
        // Ask again while a rationale may be shown; otherwise send the user to the app settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
            // Request code 414 identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(activity, arrayOf<String>(
                activity.cameraPermission),
                414)
        } else {
            // Recorded before leaving the app for the settings screen.
            activity.openedSettings = true
            // The package URI opens this app's own details page in settings.
            activity.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.packageName, null as String?)))
        }
    }
}
