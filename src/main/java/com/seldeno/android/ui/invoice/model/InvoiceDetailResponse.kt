/*
 * Wraps an invoice detail reply: a result flag, a response type and the InvoiceDetails payload,
 * each null when absent.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceDetailResponse(
    @SerializedName("result")
    val result: Boolean? = null,
    @SerializedName("responseType")
    val responseType: String? = null,
    @SerializedName("data")
    val data: InvoiceDetails? = null
)
