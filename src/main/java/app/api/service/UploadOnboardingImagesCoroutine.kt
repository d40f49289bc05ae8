/*
 * Bundles a store id, an image key and one multipart image part, and passes them to
 * uploadOnboardingImage when invoked.
 */
package app.api.service

import okhttp3.MultipartBody

class UploadOnboardingImagesCoroutine(
    private val service: StoreService,
    private val storeId: String,
    private val imageKey: String,
    private val images: MultipartBody.Part,
) {
    suspend operator fun invoke() =
        service.api.uploadOnboardingImage(storeId, imageKey, images)
}
