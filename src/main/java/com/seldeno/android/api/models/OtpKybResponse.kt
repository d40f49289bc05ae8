package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only result has no JsonName annotation and defaults to false; other fields default to null.
 */
@Keep
data class OtpKybResponse(
    @JsonName("status")
    var status: String? = null,
    @JsonName("token")
    var token: String? = null,
    @JsonName("message")
    var message: String? = null,
    @JsonName("recipient")
    var recipient: String? = null,
    @JsonName("channel")
    var channel: MutableList<String>? = null,
    var result: Boolean = false
)
