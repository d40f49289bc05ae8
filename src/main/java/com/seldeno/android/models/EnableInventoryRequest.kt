package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to null, so a request may omit either value.
 */
@Keep
data class EnableInventoryRequest(
    @b_2("initialStock")
    val stock: Double? = null,
    @b_2("userId")
    val userId: String? = null
)
