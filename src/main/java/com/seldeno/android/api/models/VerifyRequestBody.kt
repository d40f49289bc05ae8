/*
 * Pairs a phone number with a type string as a Gson request body.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyRequestBody(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("type")
    val type: String
)
