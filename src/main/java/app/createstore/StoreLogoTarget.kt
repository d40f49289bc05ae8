/*
 * Receives the loaded logo bitmap from Glide and uploads it twice under the store's logo folder,
 * once as JPEG and once as WEBP. Each format is first encoded at quality 100 only to measure its
 * size, then encoded again at a quality chosen from that size. Only the JPEG upload reports back
 * through ImageUploadCallback to StoreLogoUploadListener, which updates the fragment; the WEBP
 * upload's completion goes to a shared failure reporter.
 */
package app.createstore

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.callbacks.MarketingTemplateStorage
import app.callbacks.TaskFailureReporter
import app.callbacks.UploadCompleteListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seldeno.android.create_store.FragmentEditStore
import logging.Logger
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class StoreLogoTarget(private val store: FragmentEditStore) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val viewModel = store.editStoreViewModel
        val storeId = store.store?.storeId.toString()
        val storeName = store.store?.storeName ?: ""
        val listener = StoreLogoUploadListener(store)
        val storage: MarketingTemplateStorage = viewModel.storageManager
        val imageUploadListener = ImageUploadCallback(listener)

        // Uploads a JPEG and a WEBP copy; images above ~700 KB are recompressed
        SimpleDateFormat("dd-MM-yyyy").format(Date())
        val ref = storage.storageReference.child("store/$storeId/logo/$storeName.jpg")
        val baos = ByteArrayOutputStream()
        val baos1 = ByteArrayOutputStream()
        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Size of the quality-100 encoding; baos is used only for this measurement.
        val original = baos.toByteArray().size.toLong()
        Logger.log("Image Size : $original")
        if (original > 700000L) {
            // Quality falls as size grows, so larger images are compressed harder: 1,400,000 bytes
            // gives 70000000 / 1400000 = 50, and 7,000,000 bytes gives 10.
            val quality = (70000000 / original).toInt()
            Logger.log("Percentage to compress  : $quality")
            resource.compress(Bitmap.CompressFormat.JPEG, quality, baos1)
        } else {
            resource.compress(Bitmap.CompressFormat.JPEG, 100, baos1)
        }
        // Only this upload's completion feeds imageUploadListener, so it alone drives the UI
        // update.
        StorageTaskStarter.enqueue(ref, 4, ref.putBytes(baos1.toByteArray()), null)
            .addOnCompleteListener(UploadCompleteListener(imageUploadListener, storage, 1))

        SimpleDateFormat("dd-MM-yyyy").format(Date())
        // The WEBP copy keeps a .jpg extension with an _l suffix, so it does not overwrite the
        // first file.
        val ref1 = storage.storageReference.child("store/$storeId/logo/${storeName}_l.jpg")
        val baos2 = ByteArrayOutputStream()
        val baos3 = ByteArrayOutputStream()
        resource.compress(Bitmap.CompressFormat.WEBP, 100, baos2)
        val original1 = baos2.toByteArray().size.toLong()
        Logger.log("Image Size : $original1")
        if (original1 > 700000L) {
            val quality = (70000000 / original1).toInt()
            Logger.log("Percentage to compress  : $quality")
            resource.compress(Bitmap.CompressFormat.WEBP, quality, baos3)
        } else {
            resource.compress(Bitmap.CompressFormat.WEBP, 100, baos3)
        }
        StorageTaskStarter.enqueue(ref1, 2, ref1.putBytes(baos3.toByteArray()), null)
            .addOnCompleteListener(TaskFailureReporter.MAIN_INSTANCE)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
