/*
 * Adapts a storage upload result to a callback of (error message, link): success passes an empty
 * message and the link, and failure passes the message and an empty link.
 */
package app.createstore

import android.util.Log
import app.callbacks.MarketingTemplateStorage
import timber.log.Timber

internal class ImageUploadCallback(
    private val callback: (String, String) -> Unit
) : MarketingTemplateStorage.TemplateCallback {
    override fun onSuccess(link: String) {
        Log.d(
            "upload-icon", "success with link $link"
        )
        callback("", link)
    }

    override fun onError(message: String) {
        Timber.d(
            "Image upload failed : " + message
        )
        callback(message, "")
    }
}
