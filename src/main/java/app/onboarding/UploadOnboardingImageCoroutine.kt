package app.onboarding

import android.content.Context
import android.graphics.Bitmap
import com.seldeno.android.utils.compressBitmapToFile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Compresses the picked photo and uploads it for the web form's onboarding id; the form then gets
 * the photo's URL through message, or an empty message when the upload fails.
 */
suspend fun uploadOnboardingImageCoroutine(
    resource: Bitmap,
    context: Context,
    viewModel: SupplierWebViewModel,
    onboardingId: String
) {
    val file = File(compressBitmapToFile(resource, context))
    val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
    val response = viewModel.koinLazy.uploadOnboardingImage(onboardingId, IMAGE_TYPE, part)
    viewModel.loading.postValue(false)
    viewModel.message.postValue(response?.url.orEmpty())
}

private const val IMAGE_TYPE = "image"
