/*
 * Holds an analytics reply: a success flag, a message, and an optional item list that Gson reads
 * from the JSON key AnalyticsResponse.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnalyticsResponse(
    var errorStatus: Boolean = false,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("AnalyticsResponse")
    val analyticsResponse: List<AnalyticsResponseItem>? = null
)
