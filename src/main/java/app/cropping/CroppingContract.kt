/*
 * Activity-result contract that starts CroppingActivity with a list of image URIs and crop
 * options, and returns the URIs it sends back. createIntent reads the source URIs and aspect
 * ratios from the input bundle, builds CropImageOptions with WEBP output, and nests both under one
 * bundle extra. parseResult reads the returned list from a nested bundle, or gives an empty list
 * when the result is not OK.
 */
package app.cropping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.seldeno.android.ui.cropper.CroppingActivity
import java.util.ArrayList

class CroppingContract : ActivityResultContract<Bundle?, List<Uri>>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {

        // The input bundle must be non-null and hold the source list, or the !! throws.
        val uris = input?.getParcelableArrayList<Uri>("CROP_IMAGE_EXTRA_SOURCE")!!
        val xRatio = input.getInt("aspect_ratio_x")
        val yRatio = input.getInt("aspect_ratio_y")


        val mCropImageOptions = CropImageOptions()
        mCropImageOptions.apply {
            // A missing ratio falls back to 1
            aspectRatioX = if (xRatio == 0) 1 else xRatio
            aspectRatioY = if (yRatio == 0) 1 else yRatio
            // The aspect ratio is not fixed, so the crop frame can still be resized freely.
            fixAspectRatio = false
            outputCompressFormat = Bitmap.CompressFormat.WEBP
        }

        val intent = Intent(context, CroppingActivity::class.java).apply {
            putExtra(
                "CROP_IMAGE_EXTRA_BUNDLE",
                Bundle().apply {
                    putParcelableArrayList("CROP_IMAGE_EXTRA_SOURCE", uris)
                    putParcelable(
                        "CROP_IMAGE_EXTRA_OPTIONS",
                        mCropImageOptions
                    )
                })
        }

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        // On an OK result, the nested bundle must hold the list, or the trailing !! throws; any
        // other result gives an empty list.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            val bundle = intent.getBundleExtra("BUNDLE")
            bundle?.getParcelableArrayList<Uri>("CroppedResultUris")

        } else {
            ArrayList<Uri>()
        }!!
    }
}
