// Stand-in for the live-chat SDK's file saver (the SDK is not served by any registry), written
// from its caller ImageLoader.saveFileAsync: copies a downloaded file into the app's download
// folder under the given name (an image or, with isVideo, a video).
package app.imageloader

import android.content.Context
import android.os.Environment
import java.io.File

class FileSaveTask(
    private val sourceFile: File?,
    private val isVideo: String?,
    private val outputFileName: String,
    private val context: Context
) : Runnable {
    override fun run() {
        val source = sourceFile ?: return
        val folder = if (isVideo != null) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_DOWNLOADS
        ImageLoader.copyFile(source, File(context.getExternalFilesDir(folder), outputFileName))
    }
}
