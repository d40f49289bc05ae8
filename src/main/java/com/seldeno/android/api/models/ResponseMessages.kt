package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wire keys are language codes: "in" maps to indonesia, "en" to english.
 */
@Keep
data class ResponseMessages(
    @JsonName("in")
    val indonesia: String? = null,
    @JsonName("en")
    val english: String? = null,
)
