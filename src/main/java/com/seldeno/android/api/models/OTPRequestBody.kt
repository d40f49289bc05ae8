package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import java.util.UUID

/**
 * Each new instance built without deviceId gets a fresh random UUID. copy() keeps the existing
 * one.
 */
@Keep
data class OTPRequestBody(
    @JsonName("phone") val phone: String,
    @JsonName("countryCode") val countryCode: String,
    @JsonName("method") val method: String,
    @JsonName("deviceId") val deviceId: String = UUID.randomUUID().toString(),
    @JsonName("clientId") val clientId: String,
    @JsonName("clientSecret") val clientSecret: String,
    @JsonName("action") val action: String,
)
