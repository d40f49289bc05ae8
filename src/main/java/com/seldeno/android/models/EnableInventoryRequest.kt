/*
 * Gson body carrying a stock amount and user id; stock is serialized under the key initialStock.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EnableInventoryRequest(
    @SerializedName("initialStock")
    val stock: Double? = null,
    @SerializedName("userId")
    val userId: String? = null
)
