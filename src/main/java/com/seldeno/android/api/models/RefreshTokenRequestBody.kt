package com.seldeno.android.api.models

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import java.util.UUID

/**
 * deviceId defaults to a new random UUID per instance, so requests built without it report
 * differing device ids.
 */
@Keep
data class RefreshTokenRequestBody(
    @JsonName("token")
    val token: String,
    @JsonName("userId")
    val userId: String,
    @JsonName("client")
    val clientId: String,
    @JsonName("clientSecret")
    val clientSecret: String,
    @JsonName("deviceId")
    val deviceId: String = UUID.randomUUID().toString(),
    @JsonName("deviceModel")
    val deviceModel: String = Build.MODEL,
    @JsonName("deviceBrand")
    val deviceBrand: String = Build.BRAND,
    @JsonName("register")
    val register: Boolean = true,
)
