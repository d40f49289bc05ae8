/*
 * Holds a delivery-settings reply's success flag and message; errorStatus has no serialized name
 * and starts as false.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeliverySettingsResponse(
    var errorStatus: Boolean = false,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    var message: String = ""
)
