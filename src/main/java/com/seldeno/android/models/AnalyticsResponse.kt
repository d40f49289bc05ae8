package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * success has no default, so every construction must supply it.
 */
@Keep
data class AnalyticsResponse(
    var errorStatus: Boolean = false,
    @b_2("success")
    val success: Boolean,
    @b_2("message")
    var message: String = "",
    @b_2("AnalyticsResponse")
    val analyticsResponse: List<AnalyticsResponseItem>? = null
)
