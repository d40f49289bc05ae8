package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * errorStatus carries no JsonName; tokens default to empty strings, never null.
 */
@Keep
data class RefreshTokenResponse(
    var errorStatus: Boolean = false,
    @JsonName("idToken")
    val idToken: String = "",
    @JsonName("refreshToken")
    val refreshToken: String = "",
)
