/*
 * One page of invoices with optional pagination; if the JSON lacks invoiceList, Gson can still
 * leave it null.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceListData(
    @SerializedName("invoiceList")
    val invoiceList: List<InvoiceListItem>,
    @SerializedName("pagination")
    val pagination: Pagination? = null
)
