package app.categories.edit

import app.callbacks.MarketingTemplateStorage
import com.seldeno.android.ui.categories.CategoryViewModel
import js.a_2

class CategoryImageUploadCallback(
    val viewModel: CategoryViewModel,
    val onUploadResult: (String?, String) -> Unit
) : MarketingTemplateStorage.TemplateCallback {

    override fun onSuccess(logoUrl: String) {
        // The flag is reset first, so it clears even if setCategoryLogo throws.
        viewModel.isUploading.value = false

        viewModel.category.setCategoryLogo(logoUrl)

        // An empty first argument means success. onError passes an empty URL instead.
        onUploadResult(
            "", logoUrl
        )
    }

    override fun onError(error: String) {

        viewModel.isUploading.value = false

        a_2.b("CategoryVM")
            .b(
                "Image upload failed : $error"
            )

        onUploadResult(
            error,
            ""
        )
    }
}
