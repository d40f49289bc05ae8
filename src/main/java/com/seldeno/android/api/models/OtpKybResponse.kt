package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only result has no SerializedName annotation and defaults to false; other fields default to null.
 */
@Keep
data class OtpKybResponse(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("recipient")
    var recipient: String? = null,
    @SerializedName("channel")
    var channel: MutableList<String>? = null,
    var result: Boolean = false
)
