package app.product

import com.seldeno.android.models.UploadImageResponse
import com.seldeno.android.ui.product.ProductFormViewModel
import com.seldeno.android.utils.removeFilePrefix

/**
 * Replaces the placeholder [imageName] in the ViewModel's product list with the
 * uploaded image URL on success, or rebuilds the list without the placeholder on
 * failure, then publishes the updated product.
 *
 * Inputs:
 * - [viewModel]: ViewModel holding the product list + product LiveData
 * - [uploadImages]: upload response holding the uploaded image URLs
 * - [imageName]: image filename used as the placeholder to replace in the list
 */
internal class UploadImageResultCoroutine(
    private val viewModel: ProductFormViewModel,
    private val uploadImages: UploadImageResponse,
    private val imageName: String
) {
    suspend operator fun invoke() {
        // The price error flag is reset on both the success and failure paths.
        viewModel.isPriceErrorLiveData.value = false
        val imageUrls = uploadImages.imageUrls
        var index = 0
        // A null or empty URL list takes the failure branch.
        if (imageUrls != null && imageUrls.isNotEmpty()) {
            val newImageToReplace =
                uploadImages.imageUrls[0]
            newImageToReplace?.let {
                // index follows each entry's position so a match is replaced in place. Entries are
                // compared after removeFilePrefix, so a prefixed path still matches the bare
                // imageName.
                for (productImage in viewModel.product.productImage) {
                    removeFilePrefix(productImage).let { companyImage ->
                        if (companyImage == imageName) {
                            viewModel.product.productImage[index] =
                                newImageToReplace
                        }
                    }
                    index++
                }
                // Setting LiveData.value needs the main thread, which the caller provides through
                // Dispatchers.Main.
                viewModel.productLiveData.value = viewModel.product
            }
        } else {
            timber.log.Timber.d("Image upload failed ");
            val imageNameChanged = imageName
            val productImages = viewModel.product.productImage.toList()
            viewModel.product.productImage.clear()
            index = 0
            for (productImage in productImages) {
                // Entries are compared the same way as on success, after removeFilePrefix.
                if (removeFilePrefix(productImage) != imageNameChanged) {
                    viewModel.product.productImage.add(index, productImage)
                    index++
                }
            }
            viewModel.productLiveData.value = viewModel.product
        }
    }
}
