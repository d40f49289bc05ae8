/*
 * Holds one analytics entry with nullable date, visit and page view counts, plus status, message
 * and type fields that have no serialized names.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnalyticsResponseItem(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("visits")
    val visits: Int? = null,
    @SerializedName("pageviews")
    val pageviews: Int? = null,
    var responseStatus: String?,
    var responseMessages: ResponseMessages,
    var responseType: String
)
