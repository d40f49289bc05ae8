package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an instance can be built with no arguments. The expense/payable
 * fields carry no SerializedName key, unlike the rest. invoicePayable defaults to false rather than null.
 */
@Keep
data class InvoiceListItem(
    @SerializedName("dueDate") val dueDate: String? = null,
    @SerializedName("customerName") val customerName: String? = null,
    @SerializedName("paymentType") val paymentType: String? = null,
    @SerializedName("billingDate") val billingDate: String? = null,
    @SerializedName("supplierStoreId") val supplierStoreId: String? = null,
    @SerializedName("referenceNumber") val referenceNumber: String? = null,
    @SerializedName("customerId") val customerId: String? = null,
    @SerializedName("paymentMethod") val paymentMethod: String? = null,
    @SerializedName("supplierStoreName") val supplierStoreName: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("paymentDateTime") val paymentDateTime: String? = null,
    @SerializedName("totalCost") val totalCost: Double? = null,
    @SerializedName("status") val status: String? = null,
    // Expense/payable fields
    val expenseType: String? = null,
    val invoicePayable: Boolean = false,
    val invoicePayableCategory: String? = null,
    val vendorName: String? = null,
    val vendorId: String? = null
)
