/*
 * Handles the result of re-uploading one complaint image. It clears the uploading flag and
 * re-checks canSubmit on both outcomes, then posts Idle or the error.
 */
package app.complaints

import app.callbacks.MarketingTemplateStorage
import logging.Logger
import app.ui.listeners.UiState

class ImageUploadCallback(
    val owner: ComplaintsViewModel,
    val oldUrl: String,
) : MarketingTemplateStorage.TemplateCallback {
    override fun onSuccess(url: String) {
        owner.uploading = false
        owner.updateSubmitEnabled()
        owner._uploadState.value = UiState.Idle
        var i = 0
        // Replaces the very same entry instance that was being re-uploaded
        for (u in owner.selectedImages) {
            // Identity comparison replaces only the exact String instance passed as oldUrl, not an
            // equal copy.
            if (u === oldUrl) {
                owner.selectedImages[i] = url
            }
            i++
        }
        owner._updatedImages.value = owner.selectedImages
    }

    override fun onError(message: String) {
        owner.uploading = false
        owner.updateSubmitEnabled()
        owner._uploadState.value = UiState.Error(message)
        Logger.log("Image upload failed : $message")
    }
}
