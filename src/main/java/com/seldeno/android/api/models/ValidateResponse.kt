package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Validation reply from Gson; result and data are separate booleans, and message carries text.
 */
@Keep
data class ValidateResponse(
    @SerializedName("result") val result: Boolean,
    @SerializedName("responseType") val responseType: String,
    @SerializedName("data") val data: Boolean,
    @SerializedName("message") val message: String
)
