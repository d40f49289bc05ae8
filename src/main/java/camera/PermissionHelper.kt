package camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

/** The camera and storage checks of the crop screen (CroppingActivity). */
object PermissionHelper {
    /** The request code that CroppingActivity reads the capture back under. */
    private const val CAMERA_CAPTURE_REQUEST = 200

    /** Where a camera capture is written. */
    @JvmStatic
    fun createCaptureUri(context: Context): Uri = Uri.fromFile(File(context.cacheDir, "capture.jpg"))

    /** True when the app declares the camera permission and it is not granted yet. */
    @JvmStatic
    fun needsCameraPermission(context: Context): Boolean {
        val declared = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.contains(Manifest.permission.CAMERA) == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return declared && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
    }

    /** True when the image can't be read now and reading storage is not granted. */
    @JvmStatic
    fun needsReadPermission(context: Context, uri: Uri): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return false
        return try {
            if (uri.scheme == "file") !File(uri.path!!).canRead()
            else context.contentResolver.openInputStream(uri).use { it == null }
        } catch (e: Exception) {
            true
        }
    }

    /** Opens the camera, writing to createCaptureUri; the result comes back under request code 200. */
    @JvmStatic
    fun startCameraCapture(activity: Activity) {
        val file = File(createCaptureUri(activity).path!!)
        val output = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, CAMERA_CAPTURE_REQUEST)
    }
}
