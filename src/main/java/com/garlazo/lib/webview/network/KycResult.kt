package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable but have no defaults, so both must be passed.
 */
@Keep
data class KycResult(
    @b_2("code")
    val code: Int?,
    @b_2("message")
    val message: String?
)
