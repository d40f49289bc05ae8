/*
 * Relays an image upload's outcome to the category screen: both branches clear the uploading flag,
 * and onUploadResult receives (error, url) with the unused side passed as an empty string.
 */
package app.categories.edit

import app.callbacks.MarketingTemplateStorage
import com.seldeno.android.ui.categories.CategoryViewModel
import timber.log.Timber

class CategoryImageUploadCallback(
    val viewModel: CategoryViewModel,
    val onUploadResult: (String, String) -> Unit
) : MarketingTemplateStorage.TemplateCallback {

    override fun onSuccess(logoUrl: String) {
        viewModel.isUploading.value = false

        // The URL is stored on the category before the callback runs, so the listener already sees
        // the updated category.
        viewModel.category.categoryLogo = logoUrl

        onUploadResult(
            "", logoUrl
        )
    }

    override fun onError(error: String) {

        viewModel.isUploading.value = false

        Timber.tag("CategoryVM")
            .d(
                "Image upload failed : $error"
            )

        onUploadResult(
            error,
            ""
        )
    }
}
