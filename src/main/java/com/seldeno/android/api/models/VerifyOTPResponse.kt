package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * refreshToken is read from the sessionToken key; errorStatus and status carry no SerializedName key.
 */
@Keep
data class VerifyOTPResponse(
    var errorStatus: Boolean = false,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("idToken")
    val idToken: String = "",
    @SerializedName("sessionToken")
    val refreshToken: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("newUser")
    val newUser: Boolean,
    var status: String = ""
)
