package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so any absent value stays null.
 */
@Keep
data class ResponseMessages(
    @b_2("additionalProp1")
    val additionalProp1: String? = null,
    @b_2("additionalProp3")
    val additionalProp3: String? = null,
    @b_2("additionalProp2")
    val additionalProp2: String? = null
)
