/*
 * After CameraX saves the selfie, it previews the image, compresses it into activity.uploadFile,
 * and validates it. When every check passes, it switches to the confirmation controls. A failed
 * check instead stops at a SizeLimitBottomSheet.
 */
package app.kyc3

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.constraintlayout.widget.Group
import app.location.compressImage
import app.location.WebUrlUtils
import com.garlazo.lib.webview.camera.CameraKycV2Activity
import com.garlazo.lib.webview.util.UploadValidator
import com.garlazo.lib.webview.util.UploadsValidation
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import sheet.SizeLimitBottomSheet
import java.io.File

class V2ImageSaveCallback(val activity: CameraKycV2Activity, val file: File) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val binding = activity.binding
        // The preview is loaded from the local file, not from output.savedUri.
        Glide.with(activity).load(file).centerCrop().into(binding.ivPreview)
        binding.ivPreview.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        try {
            // -1 means no target dimension was configured
            val width = if (activity.resolutionWidth != -1) activity.resolutionWidth else null
            val height = if (activity.resolutionHeight != -1) activity.resolutionHeight else null
            val compressedSizeLimit = activity.fileSizeLimit
            val imageQuality = activity.imageQuality.toInt()
            // runBlocking on Dispatchers.IO blocks the thread running this callback until
            // compressImage returns its file.
            activity.uploadFile = runBlocking(Dispatchers.IO) {
                compressImage(
                    activity,
                    file,
                    imageQuality,
                    compressedSizeLimit,
                    width,
                    height
                )
            }
        } catch (e: Exception) {
            // On failure the exception is logged, the original path is passed to resizeImage with
            // compressionSize, and uploadFile is cleared.
            WebUrlUtils.sendExceptionLog(activity, e)
            UploadValidator.resizeImage(
                file.absolutePath,
                activity.compressionSize.toFloat()
            )
            activity.uploadFile = null
        }

        // Falls back to the original file's length when compression failed. For example, a
        // 3,000,000-byte original with a 2,000,000-byte limit ends in the size sheet below.
        val uploadFileSize: Long = activity.uploadFile?.length() ?: file.length()
        // Comparing with true means a null flag skips validation.
        if (activity.performValidations == true) {
            val validation: UploadsValidation = activity.uploadValidation ?: UploadsValidation()
            var isError = false
            // Validation checks the original file with the SELFIE_WITH_KTP type, not the
            // compressed upload file.
            val validateImageFileMessage = UploadValidator.getValidationMessage(activity,
                UploadValidator.validateFile(
                    activity,
                    file,
                    validation,
                    "SELFIE_WITH_KTP"
                ),
                validation
            )
            // A non-null message means a failed check. The sheet shows that message, and the
            // method returns before the size check and the confirmation UI.
            if (validateImageFileMessage != null) {
                SizeLimitBottomSheet.newInstance(activity.fileSizeLimit.toLong(), validateImageFileMessage)
                    .show(activity.supportFragmentManager, "SizeLimitErrorBS")
                isError = true
            }
            if (isError) {
                return
            }
        }

        // The comparison is strictly greater-than, so a file exactly at the limit is accepted.
        if (uploadFileSize > activity.fileSizeLimit) {
            val compressedSizeLimit: Long = activity.fileSizeLimit
            activity.binding.progressBar.visibility =
                View.GONE
            SizeLimitBottomSheet.newInstance(compressedSizeLimit, null as String?).show(
                activity.supportFragmentManager,
                "SizeLimitErrorBS"
            )
        } else {
            val resultBinding = activity.binding
            resultBinding.tvSelfieTitle.text =
                activity.getString(R.string.lib_confirm_selfie)
            // On success, the confirmation group and camera actions are shown and the capture
            // button is hidden.
            resultBinding.grSelfieConfirmation.visibility = View.VISIBLE
            resultBinding.grCameraActions.visibility = View.VISIBLE
            resultBinding.btnCameraCapture.visibility = View.GONE
        }
    }

    /**
     * Capture errors reset the activity UI and show the localized message in a toast.
     */
    override fun onError(ex: ImageCaptureException) {
        activity.resetUi()
        Toast.makeText(
            activity,
            ex.localizedMessage,
            Toast.LENGTH_SHORT
        ).show()
    }
}
