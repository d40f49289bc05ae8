/*
 * Loads one page of at most 20 external images, either for the selected album or for all images
 * when no album or the All album is selected. The page window moves 20 rows per loadCount step.
 * Rows reach ImagePathCollector through the shared cursor ref, and finally closes the cursor on
 * every exit.
 */
package app.imagepicker2

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.os.Bundle
import android.provider.MediaStore
import com.seldeno.android.utils.externalImagesUri
import com.seldeno.android.utils.forEachRow
import app.imagedata.ImagePathCollector
import gallery.ImageItem
import kotlin.jvm.internal.Ref

suspend fun PickerViewModel.getImages(): ArrayList<ImageItem> {
    val source = imageSelection!!
    val album  = selectedAlbum
    // Example: loadCount 2 gives offset 40, which selects rows 40 to 59 of the sorted result.
    val offset = this.loadCount * 20

    val images = ArrayList<ImageItem>()

    // ImagePathCollector reads element on every row, so it must be assigned before forEachRow
    // runs.
    val cursorRef = Ref.ObjectRef<Cursor?>()
    try {
        // Above Q, limit and offset go in query args. Older versions append LIMIT/OFFSET to the
        // sort string. This branch filters by BUCKET_ID and sorts by DATE_MODIFIED. The older
        // branch uses BUCKET_ID and DATE_TAKEN.
        if (SDK_INT > Q) {
            // The strict comparison sends API level Q itself to the sort-string branch.
            val queryArgs = Bundle().apply {
                putInt(ContentResolver.QUERY_ARG_LIMIT, 20)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                putString(
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                )
                // A null album, or one with isAll set, adds no selection, so every external image
                // qualifies.
                if (album != null && !album.isAll) {
                    putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        MediaStore.Images.ImageColumns.BUCKET_ID + " =?"
                    )
                    // One bucket id fills the single placeholder in the selection.
                    putStringArray(
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                        arrayOf(album.bucketId)
                    )
                }
            }
            cursorRef.element = source.resolver.query(
                externalImagesUri,
                source.getProjection(),
                queryArgs,
                null
            )
        } else {
            // The two legacy calls differ only in the bucket selection and its argument.
            cursorRef.element = if (album != null && !album.isAll) {
                source.resolver.query(
                    externalImagesUri,
                    source.getProjection(), MediaStore.Images.ImageColumns.BUCKET_ID + " =?",
                    arrayOf(album.bucketId),
                    MediaStore.Images.Media.DATE_TAKEN + " DESC LIMIT 20 OFFSET " + offset
                )

            } else {
                source.resolver.query(
                    externalImagesUri,
                    source.getProjection(),
                    null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC LIMIT 20 OFFSET " + offset
                )
            }
        }

        // A null cursor returns the empty list at once; finally then finds nothing to close.
        cursorRef.element?.apply {
            isAfterLast

            this.forEachRow(ImagePathCollector(cursorRef, images))
        } ?: return images
    } finally {
        // Closes only a cursor that exists and is still open.
        if (cursorRef.element != null && !cursorRef.element!!.isClosed) {
            cursorRef.element?.close()
        }
    }

    // Holds fewer than 20 items when the page runs past the last matching row.
    return images
}
