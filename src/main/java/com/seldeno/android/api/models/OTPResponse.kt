/*
 * Holds the reply to a one-time-password call: a result flag, message, status and optional nested
 * data.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All fields default, so a missing key leaves responseType empty and result false, and the JSON
 * status key fills statusCode.
 */
@Keep
data class OTPResponse(
    @SerializedName("responseType") var responseType: String = "",
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: OTPResponseData? = null,
    @SerializedName("result") var result: Boolean = false,
    @SerializedName("status") var statusCode : String? = null
)
