/*
 * Holds the image URLs parsed from the imageUrls JSON key, plus a mutable responseType string.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class UploadImageResponse(
    @com.google.gson.annotations.SerializedName("imageUrls")
    val imageUrls: ArrayList<String> = arrayListOf(),
    var responseType: String? = null
)
