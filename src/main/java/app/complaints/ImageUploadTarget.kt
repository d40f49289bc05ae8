/*
 * Once Glide delivers the loaded bitmap, marks the complaint view model as uploading and then
 * encodes and uploads that bitmap twice, as JPEG and as WEBP, to storage under one path built from
 * the store id, the order id and the current time. Each encoding is first measured at quality 100
 * and, if it exceeds 700000 bytes, re-encoded at a quality scaled down by its size. Only the JPEG
 * upload reports completion back through ImageUploadCallback. The WEBP upload's completion only
 * goes to TaskErrorLogger, and onLoadCleared does nothing.
 */
package app.complaints

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import app.callbacks.TaskErrorLogger
import app.callbacks.UploadCompleteListener
import app.createstore.BitmapCompressor
import app.createstore.StorageTaskStarter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.ui.listeners.UiState
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.ui.customer_complaints.ComplaintRejectionActivity
import java.io.ByteArrayOutputStream

class ImageUploadTarget(
    private val activity: ComplaintRejectionActivity,
    private val imageUri: Uri,
    private val order: OrdersModel
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource
        val viewModel = activity.viewModel
        val imageUriString = imageUri.toString()
        // These flags are set before any encoding starts, so submitting stays blocked while the
        // uploads are in flight.
        viewModel.uploading = true
        viewModel._canSubmit.value = false
        viewModel._uploadState.value = UiState.Loading
        // The millisecond timestamp keeps each picked image's objects apart under the same order,
        // and both encodings share this base path.
        val filePath = "store/${viewModel.complaintService.getStoreModel()?.storeId}/complaints/${order.orderId}/${System.currentTimeMillis()}"
        val uploader = viewModel.imageUploader.value
        val callback = ImageUploadCallback(viewModel, imageUriString)

        val jpegReference = uploader.storageReference.child(filePath + "_l.jpg")
        val jpegMeasureStream = ByteArrayOutputStream()
        val jpegUploadStream = ByteArrayOutputStream()
        // This encoding exists only to learn the byte size at full quality; its stream is closed
        // and the upload bytes come from a second compress call.
        val jpegSize = BitmapCompressor.compressToBytes(
            bitmap,
            Bitmap.CompressFormat.JPEG,
            100,
            jpegMeasureStream,
            "baos.toByteArray()"
        ).size.toLong()
        jpegMeasureStream.close()
        val logger = timber.log.Timber.Forest
        logger.d("Image Size : $jpegSize")
        // Lower the quality so that the uploaded file stays around 700 KB
        if (jpegSize > 700000L) {
            // Scales quality by 700000 / size × 100, so 1400000 bytes gives 50 and 7000000 gives
            // 10; integer division truncates, and sizes above 70000000 give 0.
            val quality = (70000000 / jpegSize).toInt()
            logger.d("Percentage to compress  : $quality")
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpegUploadStream)
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegUploadStream)
        }
        val jpegUploadTask = jpegReference.putBytes(jpegUploadStream.toByteArray())
        jpegUploadStream.close()
        // The completion listener here carries the callback that gets the view model and the image
        // URI string.
        StorageTaskStarter.enqueue(jpegReference, 5, jpegUploadTask, null)
            .addOnCompleteListener(UploadCompleteListener(callback, uploader, 2))

        val webpReference = uploader.storageReference.child(filePath + ".jpg")
        val webpMeasureStream = ByteArrayOutputStream()
        val webpUploadStream = ByteArrayOutputStream()
        val webpSize = BitmapCompressor.compressToBytes(
            bitmap,
            Bitmap.CompressFormat.WEBP,
            100,
            webpMeasureStream,
            "baos.toByteArray()"
        ).size.toLong()
        webpMeasureStream.close()
        logger.d("Image Size : $webpSize")
        // The same size rule as the JPEG branch is applied to the WEBP bytes measured just above.
        if (webpSize > 700000L) {
            val quality = (70000000 / webpSize).toInt()
            logger.d("Percentage to compress  : $quality")
            bitmap.compress(Bitmap.CompressFormat.WEBP, quality, webpUploadStream)
        } else {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, webpUploadStream)
        }
        val webpUploadTask = webpReference.putBytes(webpUploadStream.toByteArray())
        webpUploadStream.close()
        // Only TaskErrorLogger listens to this task, so its result never reaches the view model.
        val webpTask = StorageTaskStarter.enqueue(webpReference, 1, webpUploadTask, null)
        webpTask.addOnCompleteListener(TaskErrorLogger.INSTANCE)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
