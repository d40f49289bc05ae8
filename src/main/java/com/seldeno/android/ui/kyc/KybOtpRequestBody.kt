package com.seldeno.android.ui.kyc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The body of the code check of the seller (KYB) flow, as OTPRepository fills it. */
@Keep
data class KybOtpRequestBody(
    @SerializedName("otp") val otp: String,
    @SerializedName("businessId") val businessId: String?,
    @SerializedName("verificationId") val verificationId: String?,
    @SerializedName("phone") val phone: String,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("deviceName") val deviceName: String?,
)
