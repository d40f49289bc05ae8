package com.seldeno.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

object IntentUtils {
    /**
     * Use this to allow user to select images from the Gallery
     */
    class GalleryImagesContract : ActivityResultContract<Boolean, ArrayList<Uri>>() {

        /**
         * Builds the intent used to open the image picker.
         *
         * @param context The Context in which the picker is started.
         * @param input Whether the user may select more than one image.
         *
         * @return Intent to open the image picker
         */
        override fun createIntent(context: Context, input: Boolean): Intent {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            // true lets the picker return several images.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
            return intent
        }

        /**
         * Collects the URIs of the picked images.
         * @param resultCode The result code returned by the picker.
         * @param intent The intent returned by the picker; may be null.
         *
         * @return The picked image URIs, empty if there are none.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<Uri> {
            // resultCode is not checked, so a cancelled pick with a null intent yields an empty
            // list.
            val uris: ArrayList<Uri> = arrayListOf()
            if (intent?.clipData != null) {
                // Multiple picks arrive in clipData. Items without a URI are skipped.
                for (i in 0 until intent.clipData!!.itemCount) {
                    intent.clipData!!.getItemAt(i).uri?.let { uris.add(it) }
                }
            } else {
                // A single pick may come only in data, with no clipData.
                intent?.data?.let { uris.add(it) }
            }
            return uris
        }
    }
}
