/*
 * Request body Gson serializes to send a phone number with its one-time code.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateOTPRequestBody (
    @SerializedName("phone") val phone: String,
    @SerializedName("otp") val otp: String
)
