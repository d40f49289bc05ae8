/*
 * Runs once per cursor row: it reads the path column and appends an ImageItem tagged as
 * gallery-sourced, with 0 as its last argument.
 */
package app.imagedata

import android.database.Cursor
import android.provider.MediaStore
import gallery.ImageItem
import gallery.ImageSource
import kotlin.jvm.internal.Ref

class ImagePathCollector(
    val cursorRef: Ref.ObjectRef<Cursor?>,
    val images: ArrayList<ImageItem>
) : () -> Unit {
    override fun invoke() {
        // The cursor is read through the ref at call time, so the ref must be assigned before rows
        // are visited; a null element throws.
        cursorRef.element!!.apply {
            val pathColumnIndex = getColumnIndex(MediaStore.Images.Media.DATA)
            val path = getString(pathColumnIndex)
            images += ImageItem(
                path,
                ImageSource.GALLERY,
                0
            )
        }
    }
}
