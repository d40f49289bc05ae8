/*
 * Finds the file behind DebugFlags.imageUri. From API 24 it looks up the URI's file name on disk,
 * and below that it uses the URI path directly, returning null if there is none.
 */
package app.chat2

import android.os.Build
import app.articles.DebugFlags
import app.articles.FileUtils
import java.io.File

internal suspend fun imageFileCoroutine(): File? {
    return if (Build.VERSION.SDK_INT >= 24) {
        FileUtils.getFileFromDisk(FileUtils.getFileNameFromUri(DebugFlags.imageUri))
    } else {
        val path: String? = DebugFlags.imageUri.path
        if (path != null) {
            File(path)
        } else null
    }
}
