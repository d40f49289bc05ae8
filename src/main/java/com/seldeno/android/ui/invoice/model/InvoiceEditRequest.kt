/*
 * Carries the payment fields sent when editing an invoice; with Gson's default settings, fields
 * left null are omitted from the JSON body.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceEditRequest(
    @SerializedName("paymentMethod")
    val paymentMethod: String? = null,
    @SerializedName("paymentDateTime")
    val paymentDateTime: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("paymentType")
    val paymentType: String? = null
)
