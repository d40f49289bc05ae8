/*
 * Outcome of a KYC step as a code and a message, both nullable because either JSON key may be
 * absent.
 */
package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KycResult(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?
)
