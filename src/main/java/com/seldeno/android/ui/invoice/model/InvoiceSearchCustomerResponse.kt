/*
 * Gson-mapped customer search reply: the JSON "response" array fills invoiceCustomerList,
 * alongside the count, status and messages.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.models.ResponseMessages

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and keys missing from
 * the JSON keep their defaults, such as the empty list.
 */
@Keep
data class InvoiceSearchCustomerResponse(
    @SerializedName("responseType")
    val responseType: String? = null,
    @SerializedName("response")
    val invoiceCustomerList: ArrayList<InvoiceCustomers> = ArrayList(),
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("responseStatus")
    val responseStatus: String? = null,
    @SerializedName("responseMessages")
    val responseMessages: ResponseMessages? = null
)
