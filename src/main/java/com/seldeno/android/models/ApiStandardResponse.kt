/*
 * Open base response with status, messages, type and message fields; the JSON key result fills
 * apiResult, which defaults to false.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ApiStandardResponse(
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null,
    var message: String? = null,
    @SerializedName("result")
    var apiResult: Boolean? = false,
)
