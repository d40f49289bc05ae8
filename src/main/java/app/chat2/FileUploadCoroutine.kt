/*
 * Measures the picked file's size, using 0 when there is no URI, then launches the share on the
 * fragment's main-thread coroutine scope.
 */
package app.chat2

import java.io.InputStream
import android.net.Uri
import kotlinx.coroutines.launch

internal fun fileUploadCoroutine(fragment: ChatFragment, fileName: String, mimeType: String, inputStream: InputStream, uri: Uri?) {
    val fileSize: Long = if (uri != null) getFileSize(fragment, uri) else 0L
    fragment.mainThreadCoroutineScope.launch {
        shareImageCoroutine(fragment, mimeType, inputStream, fileName, fileSize)
    }
}
