/*
 * Forms the JSON body of a one-time-password request, combining the phone number, country code,
 * delivery method, action and client credentials.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * deviceId is generated afresh on each construction, so every body built without one carries a new
 * random UUID.
 */
@Keep
data class OTPRequestBody(
    @SerializedName("phone") val phone: String,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("method") val method: String,
    @SerializedName("deviceId") val deviceId: String = UUID.randomUUID().toString(),
    @SerializedName("clientId") val clientId: String,
    @SerializedName("clientSecret") val clientSecret: String,
    @SerializedName("action") val action: String,
)
