/*
 * Holds the data for saving an invoice as a mutable Gson-mapped data class, grouping customer,
 * vendor, cost, date, payment and document details in one object. Callers fill in the var
 * properties they have. Each SerializedName fixes the JSON key, so renaming a Kotlin property
 * leaves the wire format unchanged. Almost every property is nullable and defaults to null, so an
 * unset field stays null rather than getting a made-up value.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody

/**
 * Keep stops code shrinking from removing or renaming these properties, which Gson reads by
 * reflection. Only invoicePayable and invoiceDocumentUrl start non-null, as false and an empty
 * list.
 */
@Keep
data class InvoiceSaveRequest(

  @SerializedName("customerAddress")
  var customerAddress: Any? = null,

  @SerializedName("shippingCost")
  var shippingCost: Long? = null,

  @SerializedName("dueDate")
  var dueDate: String? = null,

  @SerializedName("productTotalCost")
  var productTotalCost: Long? = null,

  @SerializedName("discount")
  var discount: Long? = null,

  @SerializedName("storeId")
  var storeId: String? = null,

  @SerializedName("customerName")
  var customerName: String? = null,

  @SerializedName("products")
  var products: List<ProductsItem>? = null,

  @SerializedName("billingNote")
  var billingNote: String? = null,

  @SerializedName("billingDate")
  var billingDate: String? = null,

  @SerializedName("customerId")
  var customerId: String? = null,

  @SerializedName("discountType")
  var discountType: String? = null,

  @SerializedName("paymentInfo")
  var paymentInfo: PartialPaymentRequest? = null,

  @SerializedName("customerPhoneNumber")
  var customerPhoneNumber: String? = null,

  @SerializedName("totalCost")
  var totalCost: Long? = null,

  @SerializedName("status")
  var status: String? = null,

  @SerializedName("vendorName")
  var vendorName: String? = null,

  @SerializedName("vendorId")
  var vendorId: String? = null,

  @SerializedName("vendorAddress")
  var vendorAddress: String? = null,

  @SerializedName("vendorPhoneNumber")
  var vendorPhoneNumber: String? = null,

  @SerializedName("invoicePayable")
  var invoicePayable: Boolean = false,

  @SerializedName("invoicePayableCategory")
  var invoicePayableCategory: String? = null,

  @SerializedName("expenseType")
  var expenseType: String? = null,

  @SerializedName("invoiceDocumentUrl")
  var invoiceDocumentUrl: ArrayList<String>? = arrayListOf(),

  @SerializedName("externalInvoiceNumber")
  var externalInvoiceNumber: String? = null,

  @SerializedName("vendorBankDetails")
  var vendorBankDetails: AddBankAccountBody? = null,

)
