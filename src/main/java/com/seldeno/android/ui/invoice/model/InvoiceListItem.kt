package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field has a default, so an instance can be built with no arguments. The expense/payable
 * fields carry no b_2 key, unlike the rest. invoicePayable defaults to false rather than null.
 */
@Keep
data class InvoiceListItem(
    @b_2("dueDate") val dueDate: String? = null,
    @b_2("customerName") val customerName: String? = null,
    @b_2("paymentType") val paymentType: String? = null,
    @b_2("billingDate") val billingDate: String? = null,
    @b_2("supplierStoreId") val supplierStoreId: String? = null,
    @b_2("referenceNumber") val referenceNumber: String? = null,
    @b_2("customerId") val customerId: String? = null,
    @b_2("paymentMethod") val paymentMethod: String? = null,
    @b_2("supplierStoreName") val supplierStoreName: String? = null,
    @b_2("id") val id: String? = null,
    @b_2("paymentDateTime") val paymentDateTime: String? = null,
    @b_2("totalCost") val totalCost: Double? = null,
    @b_2("status") val status: String? = null,
    // Expense/payable fields
    val expenseType: String? = null,
    val invoicePayable: Boolean = false,
    val invoicePayableCategory: String? = null,
    val vendorName: String? = null,
    val vendorId: String? = null
)
