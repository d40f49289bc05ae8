package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each image comes as an object holding one URL, not as a bare string.
 */
@Keep
data class ImageData(
    @JsonName("imageUrl") val imageUrl: String,
)
