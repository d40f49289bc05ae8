/*
 * Holds the token and message nested in OTPResponse's data field; either stays null when absent.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OTPResponseData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("message") var message: String? = null
)
