/*
 * Runs once per cursor row: it builds an AlbumItem from the row's bucket id and display name and
 * appends it to the shared list unless an equal item is already there.
 */
package app.imagedata

import android.database.Cursor
import android.provider.MediaStore
import gallery.AlbumItem

class AlbumBucketCollector(
    val cursor: Cursor,
    val buckets: ArrayList<AlbumItem>
) : () -> Unit {
    override fun invoke() {
        val bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
        var bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
        // A null display name falls back to the bucket id.
        if (bucketDisplayName == null) {
            bucketDisplayName = bucketId
        }

        val album = AlbumItem(
            name = bucketDisplayName,
            isAll = false,
            bucketId = bucketId
        )
        // Repeats are filtered by AlbumItem's equals using a linear scan.
        if (!buckets.contains(album))
            buckets += album
    }

}
