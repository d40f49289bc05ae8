/*
 * Shows the outcome of a category image upload on the edit screen: an empty error message means
 * success and reveals the loaded image and its delete icon; otherwise a toast shows the error.
 */
package app.categories.edit

import android.widget.Toast
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImage
import com.seldeno.android.utils.show
import kotlin.jvm.internal.Lambda

internal class ImageUploadCallback(val fragment: CategoryEditFragment) : Lambda<Unit>(2),
    Function2<String, String, Unit> {
    override fun invoke(errorMsg: String, imageUrl: String) {
        if (errorMsg.isEmpty()) {
            fragment.binding?.ivCategoryImage?.show()
            fragment.binding?.ivDeleteImage?.show()
            fragment.binding?.ivCategoryImage?.loadImage(imageUrl)
        } else {
            if (fragment.isAdded)
                Toast.makeText(fragment.context, "Image upload failed" + errorMsg, Toast.LENGTH_SHORT).show()
        }
        // The progress view is hidden after both outcomes, but only while the fragment is still
        // added.
        if (fragment.isAdded)
            fragment.binding?.pvProgress?.gone()
    }
}
