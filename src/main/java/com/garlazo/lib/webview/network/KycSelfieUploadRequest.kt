/*
 * Request body that sends a selfie as a Base64 string under the JSON key "file".
 */
package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KycSelfieUploadRequest(
    @SerializedName("file")
    var base64File: String
)
