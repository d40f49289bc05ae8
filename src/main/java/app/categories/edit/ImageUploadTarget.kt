/*
 * Uploads a Bitmap delivered by Glide as two storage files under the store and category path: a
 * JPEG named after imageName and a WebP copy whose name ends in "_l.jpg". Each encoding is first
 * compressed at quality 100 only to measure its size. It is then encoded again, at a lower quality
 * when that size is above 700000 bytes, and the result is uploaded.
 */
package app.categories.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.callbacks.TaskFailureReporter
import app.callbacks.UploadCompleteListener
import app.createstore.StorageTaskStarter
import java.io.ByteArrayOutputStream

internal class ImageUploadTarget(val fragment: CategoryEditFragment, val imageName: String) :
    CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val viewModel = fragment.viewModel
        val categoryId = viewModel.category.categoryId
        val callback = ImageUploadCallback(fragment)
        // Set before any encoding or upload begins, and nothing in this method clears it.
        viewModel.isLoading.value = true
        val storeId = viewModel.getStoreId()
        val repository = viewModel.repository.value
        val uploadListener = CategoryImageUploadCallback(viewModel, callback)
        val logger = timber.log.Timber.Forest

        // JPEG copy, recompressed with a lower quality when larger than 700000 bytes
        val reference = repository.storageReference.child("store/" + storeId!! + "/category/" + categoryId + "/" + imageName + ".jpg")
        // Separate streams keep the size-measuring bytes apart from the bytes that are uploaded.
        val sizeStream = ByteArrayOutputStream()
        val compressedStream = ByteArrayOutputStream()
        resource.compress(Bitmap.CompressFormat.JPEG, 100, sizeStream)
        val imageSize = sizeStream.toByteArray().size.toLong()
        sizeStream.close()
        logger.d("Image Size : $imageSize")
        if (imageSize > 700000L) {
            // This equals 100 × 700000 / size. For example, 1400000 bytes gives 50, 7000000 bytes
            // gives 10, and 700001 bytes gives 99.
            val quality = (70000000 / imageSize).toInt()
            logger.d("Percentage to compress  : $quality")
            resource.compress(Bitmap.CompressFormat.JPEG, quality, compressedStream)
        } else {
            resource.compress(Bitmap.CompressFormat.JPEG, 100, compressedStream)
        }
        val uploadTask = reference.putBytes(compressedStream.toByteArray())
        compressedStream.close()
        val task = StorageTaskStarter.enqueue(reference, 3, uploadTask, null)
        // Only this completion is routed toward the screen, through CategoryImageUploadCallback,
        // which holds the ImageUploadCallback built above.
        task.addOnCompleteListener(UploadCompleteListener(uploadListener, repository, 0))

        // WebP copy stored with the "_l" suffix, compressed the same way
        val largeReference = repository.storageReference.child("store/" + storeId + "/category/" + categoryId + "/" + imageName + "_l.jpg")
        val largeSizeStream = ByteArrayOutputStream()
        val largeCompressedStream = ByteArrayOutputStream()
        resource.compress(Bitmap.CompressFormat.WEBP, 100, largeSizeStream)
        val largeImageSize = largeSizeStream.toByteArray().size.toLong()
        largeSizeStream.close()
        logger.d("Image Size : $largeImageSize")
        if (largeImageSize > 700000L) {
            // Same formula as the JPEG branch, applied to the WebP size measured just above.
            val quality = (70000000 / largeImageSize).toInt()
            logger.d("Percentage to compress  : $quality")
            resource.compress(Bitmap.CompressFormat.WEBP, quality, largeCompressedStream)
        } else {
            resource.compress(Bitmap.CompressFormat.WEBP, 100, largeCompressedStream)
        }
        val largeUploadTask = largeReference.putBytes(largeCompressedStream.toByteArray())
        largeCompressedStream.close()
        val largeTask = StorageTaskStarter.enqueue(largeReference, 0, largeUploadTask, null)
        // The WebP upload's completion goes only to the shared TaskFailureReporter instance, never
        // to the screen callback.
        largeTask.addOnCompleteListener(TaskFailureReporter.MAIN_INSTANCE)
    }
}
