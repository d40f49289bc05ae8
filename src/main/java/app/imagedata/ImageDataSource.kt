/*
 * Holds the ContentResolver used for image queries, plus the two-column projection, row id and
 * file path, that those queries request.
 */
package app.imagedata

import android.content.ContentResolver
import android.provider.MediaStore

class ImageDataSource(
    val resolver: ContentResolver
) {
    fun getProjection(): Array<String> = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DATA
    )
}
