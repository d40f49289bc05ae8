package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * refreshToken is read from the sessionToken key; errorStatus and status carry no b_2 key.
 */
@Keep
data class VerifyOTPResponse(
    var errorStatus: Boolean = false,
    @b_2("success")
    val success: Boolean,
    @b_2("idToken")
    val idToken: String = "",
    @b_2("sessionToken")
    val refreshToken: String = "",
    @b_2("message")
    var message: String = "",
    @b_2("newUser")
    val newUser: Boolean,
    var status: String = ""
)
