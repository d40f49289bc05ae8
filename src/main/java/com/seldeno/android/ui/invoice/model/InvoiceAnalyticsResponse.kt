/*
 * Wraps the analytics payload: JSON key data fills invoiceAnalyticsData, and responseType has no
 * default, so direct construction must supply it.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceAnalyticsResponse(
    @field:SerializedName("result") val result: Boolean? = null,
    @field:SerializedName("data") val invoiceAnalyticsData: InvoiceAnalyticsData? = null,
    @field:SerializedName("responseType") val responseType: String
)
