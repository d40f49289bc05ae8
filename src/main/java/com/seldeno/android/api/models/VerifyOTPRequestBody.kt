package com.seldeno.android.api.models

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import java.util.UUID

/**
 * deviceId defaults to a new random UUID for every instance, so callers must pass a stored id to
 * keep it stable.
 */
@Keep
data class VerifyOTPRequestBody(
    @b_2("countryCode")
    val countryCode: String,
    @b_2("phone")
    val phone: String,
    @b_2("otp")
    val otp: String,
    @b_2("client")
    val clientId: String,
    @b_2("clientSecret")
    val clientSecret: String,
    @b_2("deviceId")
    val deviceId: String = UUID.randomUUID().toString(),
    @b_2("deviceModel")
    val deviceModel: String = Build.MODEL,
    @b_2("deviceBrand")
    val deviceBrand: String = Build.BRAND,
)
