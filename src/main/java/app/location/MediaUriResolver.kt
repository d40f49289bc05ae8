package app.location

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a picked content Uri, or null when the provider keeps no file path. */
class MediaUriResolver(private val context: Context) {
    fun resolve(uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
