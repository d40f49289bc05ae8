package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * amount is a Long here but an Int in PaymentCheckoutResponse, so converting between them can
 * overflow.
 */
@Keep
data class PartialPaymentItems (
    @field:b_2("id") val id : String? = null,
    @field:b_2("amount") val amount : Long? = null,
    @field:b_2("type") val type : String? = null,
    @field:b_2("method") val method : String? = null,
    @field:b_2("receivedAt") val receivedAt: String? = null
        )
