/*
 * Forms the body for recording a partial payment against an invoice, and its fields are var so
 * callers can set them after construction.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class PartialPaymentRequest (
    @field:SerializedName("amount") var amount: Long? = null,
    @field:SerializedName("paymentMethod") var paymentMethod: String? = null,
    @field:SerializedName("invoiceId") var invoiceId: String? = null,
    @field:SerializedName("paymentDateTime") var paymentDateTime: String? = null,
    @field:SerializedName("paymentType") var paymentType: String? = null,
        )
