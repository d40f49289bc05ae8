/*
 * Request body carrying a token, user id, client credentials and device details. clientId is sent
 * under the key "client".
 */
package com.seldeno.android.api.models

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Unless passed in, deviceId is a fresh random UUID for each instance, so every new body carries a
 * different id.
 */
@Keep
data class RefreshTokenRequestBody(
    @SerializedName("token")
    val token: String,
    @SerializedName("userId")
    val userId: String,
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
    @SerializedName("register")
    val register: Boolean = true,
)
