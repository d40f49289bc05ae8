package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both phone and otp are required strings with no defaults.
 */
@Keep
data class ValidateOTPRequestBody (
    @b_2("phone") val phone: String,
    @b_2("otp") val otp: String
)
