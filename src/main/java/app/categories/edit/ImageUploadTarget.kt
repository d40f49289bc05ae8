package app.categories.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.callbacks.TaskFailureReporter
import app.callbacks.UploadCompleteListener
import app.createstore.StorageTaskStarter
import java.io.ByteArrayOutputStream

/**
 * Uploads two copies of the loaded bitmap under store/storeId/category/categoryId/.
 */
internal class ImageUploadTarget(val fragment: CategoryEditFragment, val imageName: String) :
    a6.c_2<Bitmap>() {
    override fun m(placeholder: Drawable?) {

    }

    override fun e(resource: Bitmap, transition: b6.d_2<in Bitmap>?) {
        val viewModel = fragment.viewModel
        val categoryId = fragment.category.categoryId
        val callback = ImageUploadCallback(fragment)
        viewModel.isLoading.l(true)
        val storeId = viewModel.getStoreId()
        val repository = viewModel.repository.value
        val uploadListener = CategoryImageUploadListener(viewModel, callback)
        val logger = timber.log.Timber.Forest

        // JPEG copy, recompressed with a lower quality when larger than 700000 bytes
        val reference = repository.storageReference.f("store/" + storeId!! + "/category/" + categoryId + "/" + imageName + ".jpg")
        val sizeStream = ByteArrayOutputStream()
        val compressedStream = ByteArrayOutputStream()
        // This full-quality pass only measures the encoded size. It is discarded afterwards.
        resource.compress(Bitmap.CompressFormat.JPEG, 100, sizeStream)
        val imageSize = sizeStream.toByteArray().size.toLong()
        sizeStream.close()
        logger.d("Image Size : $imageSize")
        if (imageSize > 700000L) {
            // Quality falls in inverse proportion to size. For example, 1400000 bytes gives
            // 70000000 / 1400000 = 50. At 70000001 bytes or more it drops to 0.
            val quality = (70000000 / imageSize).toInt()
            logger.d("Percentage to compress  : $quality")
            resource.compress(Bitmap.CompressFormat.JPEG, quality, compressedStream)
        } else {
            resource.compress(Bitmap.CompressFormat.JPEG, 100, compressedStream)
        }
        val uploadTask = reference.l(compressedStream.toByteArray())
        compressedStream.close()
        // Only this upload's completion goes through uploadListener and the fragment callback.
        val task = StorageTaskStarter.continueUpload(reference, 3, uploadTask, null)
        task.e(UploadCompleteListener(uploadListener, repository, 0))

        // WebP copy stored with the "_l" suffix, compressed the same way
        val largeReference = repository.storageReference.f("store/" + storeId + "/category/" + categoryId + "/" + imageName + "_l.jpg")
        val largeSizeStream = ByteArrayOutputStream()
        val largeCompressedStream = ByteArrayOutputStream()
        resource.compress(Bitmap.CompressFormat.WEBP, 100, largeSizeStream)
        val largeImageSize = largeSizeStream.toByteArray().size.toLong()
        largeSizeStream.close()
        logger.d("Image Size : $largeImageSize")
        if (largeImageSize > 700000L) {
            val quality = (70000000 / largeImageSize).toInt()
            logger.d("Percentage to compress  : $quality")
            resource.compress(Bitmap.CompressFormat.WEBP, quality, largeCompressedStream)
        } else {
            resource.compress(Bitmap.CompressFormat.WEBP, 100, largeCompressedStream)
        }
        val largeUploadTask = largeReference.l(largeCompressedStream.toByteArray())
        largeCompressedStream.close()
        // This copy does not pass through uploadListener, so the UI callback never sees its
        // result.
        val largeTask = StorageTaskStarter.continueUpload(largeReference, 0, largeUploadTask, null)
        largeTask.e(TaskFailureReporter.INSTANCE)
    }
}
