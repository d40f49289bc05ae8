package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * invoiceList is non-null with no default, while pagination may be null.
 */
@Keep
data class InvoiceListData(
    @b_2("invoiceList")
    val invoiceList: List<InvoiceListItem>,
    @b_2("pagination")
    val pagination: Pagination? = null
)
