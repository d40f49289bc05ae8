/*
 * Response to a selfie upload, holding only the "status" string from the server.
 */
package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KycSelfieUploadResponse(
    @SerializedName("status")
    var status: String
)
