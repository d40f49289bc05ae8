/*
 * Carries the phone, one-time code and client credentials for OTP verification, which Gson
 * serializes under the explicit SerializedName keys.
 */
package com.seldeno.android.api.models

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Unless the caller passes one, deviceId is a new random UUID for each instance, and model and
 * brand come from Build.
 */
@Keep
data class VerifyOTPRequestBody(
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("otp")
    val otp: String,
    @SerializedName("client")
    val clientId: String,
    @SerializedName("clientSecret")
    val clientSecret: String,
    @SerializedName("deviceId")
    val deviceId: String = UUID.randomUUID().toString(),
    @SerializedName("deviceModel")
    val deviceModel: String = Build.MODEL,
    @SerializedName("deviceBrand")
    val deviceBrand: String = Build.BRAND,
)
