package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * responseType is the only field without a null default, so it must be supplied.
 */
@Keep
data class InvoiceAnalyticsResponse(
    @field:JsonName("result") val result: Boolean? = null,
    @field:JsonName("data") val invoiceAnalyticsData: InvoiceAnalyticsData? = null,
    @field:JsonName("responseType") val responseType: String
)
