package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both result and data may be null, so check each before reading invoice details.
 */
@Keep
data class InvoiceDetailResponse(
    @b_2("result")
    val result: Boolean? = null,
    @b_2("responseType")
    val responseType: String? = null,
    @b_2("data")
    val data: InvoiceDetails? = null
)
