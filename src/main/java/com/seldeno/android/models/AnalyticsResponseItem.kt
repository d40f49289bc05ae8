package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * responseStatus, responseMessages and responseType lack defaults, so callers must pass them.
 */
@Keep
data class AnalyticsResponseItem(
    @b_2("date")
    val date: String? = null,
    @b_2("visits")
    val visits: Int? = null,
    @b_2("pageviews")
    val pageviews: Int? = null,
    var responseStatus: String?,
    var responseMessages: ResponseMessages,
    var responseType: String
)
