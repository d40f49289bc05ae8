package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable. This message is separate from OTPResponse.message.
 */
@Keep
data class OTPResponseData(
    @JsonName("token") val token: String? = null,
    @JsonName("message") var message: String? = null
)
