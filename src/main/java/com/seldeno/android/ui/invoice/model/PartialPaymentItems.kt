/*
 * Describes one recorded partial payment as Gson reads it, with the amount as a Long and
 * receivedAt left as an unparsed String.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing the fields Gson sets by reflection.
 */
@Keep
data class PartialPaymentItems (
    @field:SerializedName("id") val id : String? = null,
    @field:SerializedName("amount") val amount : Long? = null,
    @field:SerializedName("type") val type : String? = null,
    @field:SerializedName("method") val method : String? = null,
    @field:SerializedName("receivedAt") val receivedAt: String? = null
        )
