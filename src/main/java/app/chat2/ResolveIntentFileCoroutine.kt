/*
 * Checks a document returned by the picker and hands it to the upload path, running on IO and
 * switching to Main for all UI work. A missing URI gives size 0, which is rejected like an
 * oversized file. Any exception while sizing or opening the file shows the same upload error
 * instead of propagating.
 */
package app.chat2

import android.content.Intent
import android.net.Uri
import app.articles.ChatTabsProvider
import app.articles.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveIntentFileCoroutine(intent: Intent?, fragment: ChatFragment) {
    val uri: Uri? = intent?.data
    val mimeType: String = ChatTabsProvider.FileHelper.getMimeType(uri)
    val fileName: String = FileUtils.getFileNameFromUri(uri)
    try {
        val fileSize = if (uri != null) getFileSize(fragment, uri) else 0L
        // Only non-empty files below the 50 MB limit are uploaded.
        if (fileSize <= 0L || fileSize >= 50000000L) {
            withContext(Dispatchers.Main) { showUploadErrorCoroutine(fragment) }
        } else {
            val inputStream = openAttachmentStream(fragment, uri)
            withContext(Dispatchers.Main) { fileUploadCoroutine(fragment, fileName, mimeType, inputStream, uri) }
        }
    } catch (e: Exception) {
        // Failures while reading the picked file are reported to the user.
        withContext(Dispatchers.Main) { showUploadErrorCoroutine(fragment) }
    }
}
