package app.api.service

import rq.z_2

class UploadOnboardingImagesCoroutine(
    private val service: StoreService,
    private val storeId: String,
    private val imageKey: String,
    private val images: z_2.c_2,
) {
    /**
     * Uploads the images under imageKey for the given store in one call.
     */
    suspend operator fun invoke() =
        service.api.uploadOnboardingImage(storeId, imageKey, images)
}
