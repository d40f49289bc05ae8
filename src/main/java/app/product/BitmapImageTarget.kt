package app.product

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * Uploads the loaded bitmap. requireContext throws if the fragment is detached when the bitmap
 * arrives.
 */
class BitmapImageTarget(
    private val fragment: AddEditProductFragment,
    private val uri: Uri
) : a6.c_2<Bitmap>() {
    override fun e(resource: Bitmap, transition: b6.d_2<in Bitmap>?) {
        // The file scheme is stripped so the upload gets a plain absolute path
        fragment.viewModel.uploadImage(
            resource,
            uri.toString().replace("file:///", "/"),
            fragment.requireContext()
        )
    }

    /**
     * Nothing to clear when the load is dropped.
     */
    override fun m(placeholder: Drawable?) {
    }
}
