package app.kyc3

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.constraintlayout.widget.Group
import app.location.CompressImageCoroutine
import app.location.WebUrlUtils
import com.garlazo.lib.webview.camera.CameraKycV2Activity
import com.garlazo.lib.webview.util.UploadValidator
import com.garlazo.lib.webview.util.UploadsValidation
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R
import dispatch.IoDispatcher
import kotlinx.coroutines.runBlocking
import sheet.SizeLimitBottomSheet
import java.io.File

class V2ImageSaveCallback(val activity: CameraKycV2Activity, val file: File) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val binding = activity.binding
        Glide.with(activity).load(file).d().into(binding.previewImage as AppCompatImageView)
        (binding.previewImage as AppCompatImageView).visibility = View.VISIBLE
        (binding.progressBar as ProgressBar).visibility = View.GONE
        // If compression fails, the error is logged, the original path is resized, and uploadFile
        // is left null.
        try {
            // -1 means no target dimension was configured
            val width = if (activity.compressedPhotoWidth != -1) activity.compressedPhotoWidth else null
            val height = if (activity.compressedPhotoHeight != -1) activity.compressedPhotoHeight else null
            val compressedSizeLimit = CameraKycV2Activity.getCompressedSizeLimit(activity)
            val imageQuality = activity.imageQuality.toInt()
            // runBlocking waits for compression on the IO dispatcher, so this callback does not
            // continue until compression finishes.
            activity.uploadFile = runBlocking(
                IoDispatcher.io,
                CompressImageCoroutine(
                    activity,
                    file,
                    imageQuality,
                    compressedSizeLimit,
                    width,
                    height
                )
            )
        } catch (e: Exception) {
            WebUrlUtils.sendExceptionLog(activity, e)
            UploadValidator.resizeImage(
                file.absolutePath,
                activity.compressionSize.toFloat()
            )
            activity.uploadFile = null
        }

        // Without a compressed copy, the size check falls back to the original file.
        val uploadFileSize: Long = activity.uploadFile?.length() ?: file.length()
        // Only an explicit true runs validation; false or null skips it.
        if (activity.performValidations == true) {
            val validation: UploadsValidation = activity.uploadValidation
            var isError = false
            // Validation checks the original file, not the compressed copy.
            val validateImageFileMessage = UploadValidator.getValidationMessage(activity,
                UploadValidator.validateFile(
                    activity,
                    file,
                    validation,
                    "SELFIE_WITH_KTP"
                ),
                validation
            )
            // A non-null message means the file failed validation; the sheet shows it and
            // processing stops here.
            if (validateImageFileMessage != null) {
                SizeLimitBottomSheet.newInstance(activity.fileSizeLimit.toLong(), validateImageFileMessage)
                    .show(activity.supportFragmentManager, "SizeLimitErrorBS")
                isError = true
            }
            if (isError) {
                return
            }
        }

        // This is the same limit given to compression, and exceeding it still blocks confirmation.
        if (uploadFileSize > CameraKycV2Activity.getCompressedSizeLimit(activity)) {
            val compressedSizeLimit: Long = CameraKycV2Activity.getCompressedSizeLimit(activity)
            (activity.binding.progressBar as ProgressBar).visibility =
                View.GONE
            // No validation message is passed, so the sheet reports only the size limit.
            SizeLimitBottomSheet.newInstance(compressedSizeLimit, null as String?).show(
                activity.supportFragmentManager,
                "SizeLimitErrorBS"
            )
        } else {
            // Within the limit, the screen switches to confirm mode: capture is hidden, and the
            // confirm and action groups are shown.
            val resultBinding = activity.binding
            (resultBinding.titleText as TextView).text =
                activity.getString(R.string.lib_confirm_selfie)
            (resultBinding.confirmGroup as Group).visibility = View.VISIBLE
            (resultBinding.actionGroup as Group).visibility = View.VISIBLE
            (resultBinding.captureButton as MaterialButton).visibility = View.GONE
        }
    }

    /**
     * A failed capture resets the UI and shows the error briefly.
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
