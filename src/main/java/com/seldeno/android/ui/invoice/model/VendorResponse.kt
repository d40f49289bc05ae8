/*
 * Gson model for one page of vendors: pagination plus the list read from vendorList.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every parameter has a default, so Gson starts from null pagination and an empty list.
 */
@Keep
data class VendorResponse(
    var pagination: Pagination? = null,
    @SerializedName("vendorList")
    val invoiceVendorList: ArrayList<InvoiceVendor> = arrayListOf()
)
