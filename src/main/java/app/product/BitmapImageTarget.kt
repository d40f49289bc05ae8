/*
 * Receives a decoded Bitmap from a Glide load and hands it, with a path taken from the source Uri,
 * to the fragment's view model for upload.
 */
package app.product

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapImageTarget(
    private val fragment: AddEditProductFragment,
    private val uri: Uri
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The file scheme is stripped so the upload gets a plain absolute path
        fragment.viewModel.uploadImage(
            resource,
            uri.toString().replace("file:///", "/"),
            fragment.requireContext()
        )
    }

    /**
     * No view or bitmap is held here, so clearing has nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
