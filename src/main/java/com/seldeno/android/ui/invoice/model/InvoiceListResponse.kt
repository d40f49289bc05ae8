package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * result is a nullable Boolean, so null and false are separate states.
 */
@Keep
data class InvoiceListResponse(
    @b_2("result") val result: Boolean? = null,
    @b_2("responseType") val responseType: String? = null,
    @b_2("data") val data: InvoiceListData? = null
)
