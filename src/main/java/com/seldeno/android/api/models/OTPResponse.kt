package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The property statusCode reads the JSON key "status". result stays false unless set.
 */
@Keep
data class OTPResponse(
    @JsonName("responseType") var responseType: String = "",
    @JsonName("message") var message: String? = null,
    @JsonName("data") var data: OTPResponseData? = null,
    @JsonName("result") var result: Boolean = false,
    @JsonName("status") var statusCode : String? = null
)
