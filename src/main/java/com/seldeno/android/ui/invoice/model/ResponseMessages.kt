/*
 * Gson model holding three optional string entries, each read from its matching JSON key.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys stay null.
 */
@Keep
data class ResponseMessages(
    @SerializedName("additionalProp1")
    val additionalProp1: String? = null,
    @SerializedName("additionalProp3")
    val additionalProp3: String? = null,
    @SerializedName("additionalProp2")
    val additionalProp2: String? = null
)
