package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * status has no default and cannot be null, so one must be passed.
 */
@Keep
data class KycSelfieUploadResponse(
    @b_2("status")
    var status: String
)
