/*
 * Handles a finished CameraX save for CameraKycActivity. Most photo types go straight back through
 * saveResult, while store photos stop the camera and show the picture with retake and use-photo
 * buttons.
 */
package app.kyc3

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.constraintlayout.widget.Group
import app.click.ActionClickListener
import com.garlazo.lib.webview.camera.CameraKycActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File

class ImageSaveCallback(private val activity: CameraKycActivity, private val file: File) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // Only IN_STORE and STORE_FRONT reach the preview path; any other value saves immediately.
        if (activity.photoType != "IN_STORE" && activity.photoType != "STORE_FRONT") {
            CameraKycActivity.saveResult(activity, file)
            return
        }

        // Unbinding all use cases stops the live camera feed while the saved picture is shown.
        activity.cameraProvider?.unbindAll()

        val binding = activity.binding
        val request = Glide.with(binding.previewImage as AppCompatImageView).load(output.savedUri)
        request.apply(RequestOptions.centerCropTransform()).into(
            (binding.previewImage as AppCompatImageView)
        )
        (binding.retakeButton as TextView).setOnClickListener(
            ActionClickListener(binding, activity)
        )
        (binding.usePhotoButton as TextView).setOnClickListener(
            ActionClickListener(
                activity,
                file
            )
        )
        (binding.cameraControls as Group).visibility = View.GONE
        (binding.progressBar as ProgressBar).visibility = View.GONE
        binding.resultContainer.visibility = View.VISIBLE
    }

    /**
     * Failures are only logged and shown in a toast; the UI is left as it was.
     */
    override fun onError(ex: ImageCaptureException) {
        val msg = "Photo capture failed: ${ex.message}"
        Log.e("CameraXBasic", msg, ex)
        Toast.makeText(activity, "Error: ${ex.message}", Toast.LENGTH_SHORT).show()
    }
}
