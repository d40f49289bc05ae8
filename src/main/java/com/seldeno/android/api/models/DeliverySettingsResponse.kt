package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only success has no default; errorStatus defaults to false and message to empty.
 */
@Keep
data class DeliverySettingsResponse(
    var errorStatus: Boolean = false,
    @JsonName("success")
    val success: Boolean,
    @JsonName("message")
    var message: String = ""
)
