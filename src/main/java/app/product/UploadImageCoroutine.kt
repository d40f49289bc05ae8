package app.product

import android.content.Context
import android.graphics.Bitmap
import com.seldeno.android.ui.product.ProductFormViewModel
import com.seldeno.android.utils.compressBitmapToFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Compresses a bitmap to a file, uploads it as multipart, and posts the
 * image-name replacement back on the main dispatcher.
 *
 * Inputs:
 * - [bitmap]: source image to compress
 * - [context]: Android context for file IO
 * - [viewModel]: ViewModel holding the upload use case + product state
 * - [imageName]: image filename to replace in product.productImage after upload
 */
internal class UploadImageCoroutine(
    private val bitmap: Bitmap,
    private val context: Context,
    private val viewModel: ProductFormViewModel,
    private val imageName: String
) {
    suspend operator fun invoke() {
        // Nothing is uploaded and no result is posted unless the compressed file exists on disk.
        val file = File(compressBitmapToFile(bitmap, context))
        timber.log.Timber.d("file path -----------> ${file.path}");
        if (file.exists()) {
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The file goes under the form field "images", keeping its own file name, with a
            // multipart/form-data media type.
            val part = MultipartBody.Part.createFormData("images", file.name, requestBody)
            val uploadImages = viewModel.uploadImageUseCase.value.uploadImages(part)
            // The result handler sets LiveData values, so it runs on the main dispatcher after the
            // upload returns.
            withContext(Dispatchers.Main) {
                UploadImageResultCoroutine(viewModel, uploadImages, imageName).invoke()
            }
        }
    }

}
