package app.share

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Hands the gallery Uri of a saved share image (null when the scanner did not index it) to the
 * save's caller, on the main thread, where the caller shows its snackbar.
 */
class MediaScanCompletedListener(private val callback: (Uri?) -> Unit) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Handler(Looper.getMainLooper()).post { callback(uri) }
    }
}
