/*
 * Builds the album list. A fixed "All" entry with bucket id "0" comes first, followed by whatever
 * AlbumBucketCollector adds from each row of an external-images query sorted by date taken, newest
 * first.
 */
package app.imagepicker2

import android.provider.MediaStore
import com.seldeno.android.utils.externalImagesUri
import com.seldeno.android.utils.forEachRow
import app.imagedata.AlbumBucketCollector
import gallery.AlbumItem

suspend fun PickerViewModel.getAlbums(): ArrayList<AlbumItem> {
    // imageSelection must be set before this is called, or the !! throws.
    val source = imageSelection!!

    val cursor = source.resolver.query(
        externalImagesUri,
        arrayOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID),
        null, null,
        "datetaken DESC"
    )

    val result = ArrayList<AlbumItem>()

    try {
        result.add(
            AlbumItem(
                name = "All",
                isAll = true,
                bucketId = "0"
            )
        )

        // A null cursor returns only the All entry. Otherwise finally closes the cursor on every
        // exit, including exceptions raised while rows are read.
        cursor?.forEachRow(AlbumBucketCollector(cursor, result))
            ?: return result
    } finally {
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }

    return result
}
