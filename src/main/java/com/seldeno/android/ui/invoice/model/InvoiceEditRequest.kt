package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Each field defaults to null, so a caller can set only the fields it needs.
 */
@Keep
data class InvoiceEditRequest(
    @b_2("paymentMethod")
    val paymentMethod: String? = null,
    @b_2("paymentDateTime")
    val paymentDateTime: String? = null,
    @b_2("status")
    val status: String? = null,
    @b_2("paymentType")
    val paymentType: String? = null
)
