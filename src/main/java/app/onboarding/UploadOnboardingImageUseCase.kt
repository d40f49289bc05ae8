package app.onboarding

import app.repository.StoreRepository
import com.seldeno.android.models.UploadOnboardingImageResponse
import okhttp3.MultipartBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Uploads a photo that the supplier onboarding web form asks for. */
class UploadOnboardingImageUseCase : KoinComponent {
    private val api: StoreRepository by inject()

    /**
     * Any repository exception is swallowed, so callers see null for a failed upload.
     */
    suspend fun uploadOnboardingImage(onboardingId: String, imageType: String, image: MultipartBody.Part): UploadOnboardingImageResponse? {
        return try {
            api.uploadOnboardingImages(onboardingId, imageType, image)
        } catch (e: Exception) {
            null
        }
    }
}
