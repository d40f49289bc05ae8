package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import com.seldeno.android.models.ResponseMessages

/**
 * Each field maps to the JSON key named in its annotation; the customer list comes from
 * "response".
 */
@Keep
data class InvoiceSearchCustomerResponse(
    @b_2("responseType")
    val responseType: String? = null,
    @b_2("response")
    val invoiceCustomerList: ArrayList<InvoiceCustomers> = ArrayList(),
    @b_2("count")
    val count: Int? = null,
    @b_2("responseStatus")
    val responseStatus: String? = null,
    @b_2("responseMessages")
    val responseMessages: ResponseMessages? = null
)
