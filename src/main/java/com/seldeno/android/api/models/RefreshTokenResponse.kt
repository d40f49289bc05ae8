package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * errorStatus carries no SerializedName; tokens default to empty strings, never null.
 */
@Keep
data class RefreshTokenResponse(
    var errorStatus: Boolean = false,
    @SerializedName("idToken")
    val idToken: String = "",
    @SerializedName("refreshToken")
    val refreshToken: String = "",
)
