/*
 * One message in two languages, from the JSON keys "in" and "en"; either may be null.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseMessages(
    @SerializedName("in")
    val indonesia: String? = null,
    @SerializedName("en")
    val english: String? = null,
)
