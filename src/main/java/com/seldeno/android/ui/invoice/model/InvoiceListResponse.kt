/*
 * Maps a JSON reply, through Gson, to a result flag, a response type and an InvoiceListData
 * payload.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key absent from the JSON stays null.
 */
@Keep
data class InvoiceListResponse(
    @SerializedName("result") val result: Boolean? = null,
    @SerializedName("responseType") val responseType: String? = null,
    @SerializedName("data") val data: InvoiceListData? = null
)
