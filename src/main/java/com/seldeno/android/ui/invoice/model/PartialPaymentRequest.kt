package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * All properties are var and start null, so an instance can be filled in step by step or changed
 * after it is built.
 */
@Keep
data class PartialPaymentRequest (
    @field:b_2("amount") var amount: Long? = null,
    @field:b_2("paymentMethod") var paymentMethod: String? = null,
    @field:b_2("invoiceId") var invoiceId: String? = null,
    @field:b_2("paymentDateTime") var paymentDateTime: String? = null,
    @field:b_2("paymentType") var paymentType: String? = null,
        )
