/*
 * Glide target that runs once a picked image has loaded as a bitmap. On the IO dispatcher it
 * compresses the bitmap to a file and uploads it through the fragment's view model as a multipart
 * "images" part. Back on the main thread it swaps the matching local path in the product request
 * for the first returned URL. The view model's isUploadingImage flag is set before the upload and
 * recomputed afterwards. validateInputs runs on both the success and empty-result paths, so the
 * form state follows the upload.
 */
package app.createproduct

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seldeno.android.utils.compressBitmapToFile
import com.seldeno.android.utils.removeFilePrefix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

class ImageUploadTarget(
    private val fragment: CreateProductFragment,
    private val uri: Uri
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val viewModel = fragment.viewModel

        val filePathWithoutPrefix = uri.toString().replace("file:///", "/")
        val context = fragment.requireContext()

        try {
            viewModel.isUploadingImage = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val file = File(compressBitmapToFile(resource, context))
                timber.log.Timber.d("file path -----------> ${file.path}")
                // If compression leaves no file, the coroutine ends here with isUploadingImage
                // still true and validateInputs not called.
                if (!file.exists()) return@launch

                val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("images", file.name, requestFile)

                val ioResponse = viewModel.uploadImageUseCase.uploadImages(body)
                withContext(Dispatchers.Main) {
                    if (!ioResponse.imageUrls.isNullOrEmpty()) {
                        // Cleared first, then set back to true below if any image still points
                        // somewhere other than the two remote hosts checked.
                        viewModel.isUploadingImage = false
                        ioResponse.imageUrls?.get(0)?.let { stringUrl ->

                            // Swap the local file path of the uploaded image for its remote URL
                            viewModel.newProductRequest.productImage.forEachIndexed { index, mutableImage ->
                                if (removeFilePrefix(mutableImage) == filePathWithoutPrefix) {
                                    // Every matching index is replaced, so several entries for the
                                    // same local file all receive the URL.
                                    viewModel.newProductRequest.productImage[index] = stringUrl
                                }
                            }
                            viewModel.mOriginalNewProductRequest.value = viewModel.newProductRequest

                            // Any image not yet on remote storage is still uploading
                            viewModel.newProductRequest.productImage.forEach { image ->
                                if ((!image.contains("firebasestorage")) && (!image.contains("example-assets"))) {
                                    viewModel.isUploadingImage = true
                                }
                            }
                            viewModel.validateInputs()
                        }
                    } else {
                        viewModel.isUploadingImage = false
                        timber.log.Timber.d("Image upload failed")
                        viewModel.validateInputs()
                    }
                }
            }
        } catch (e: IOException) {
            timber.log.Timber.e(e)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // no-op
    }

}
