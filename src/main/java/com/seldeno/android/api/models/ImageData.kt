/*
 * Wraps a single image address, read from the imageUrl key.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImageData(
    @SerializedName("imageUrl") val imageUrl: String,
)
