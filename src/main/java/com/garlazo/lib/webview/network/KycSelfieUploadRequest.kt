package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * base64File has no default and cannot be null; it stays reassignable.
 */
@Keep
data class KycSelfieUploadRequest(
    @b_2("file")
    var base64File: String
)
