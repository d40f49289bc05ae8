package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody

@Keep
data class InvoiceSaveRequest(

  @JsonName("customerAddress")
  var customerAddress: Any? = null,

  @JsonName("shippingCost")
  var shippingCost: Long? = null,

  @JsonName("dueDate")
  var dueDate: String? = null,

  @JsonName("productTotalCost")
  var productTotalCost: Long? = null,

  @JsonName("discount")
  var discount: Long? = null,

  @JsonName("storeId")
  var storeId: String? = null,

  @JsonName("customerName")
  var customerName: String? = null,

  @JsonName("products")
  var products: List<ProductsItem>? = null,

  @JsonName("billingNote")
  var billingNote: String? = null,

  @JsonName("billingDate")
  var billingDate: String? = null,

  @JsonName("customerId")
  var customerId: String? = null,

  @JsonName("discountType")
  var discountType: String? = null,

  @JsonName("paymentInfo")
  var paymentInfo: PartialPaymentRequest? = null,

  @JsonName("customerPhoneNumber")
  var customerPhoneNumber: String? = null,

  @JsonName("totalCost")
  var totalCost: Long? = null,

  @JsonName("status")
  var status: String? = null,

  @JsonName("vendorName")
  var vendorName: String? = null,

  @JsonName("vendorId")
  var vendorId: String? = null,

  @JsonName("vendorAddress")
  var vendorAddress: String? = null,

  @JsonName("vendorPhoneNumber")
  var vendorPhoneNumber: String? = null,

  @JsonName("invoicePayable")
  var invoicePayable: Boolean = false,

  @JsonName("invoicePayableCategory")
  var invoicePayableCategory: String? = null,

  @JsonName("expenseType")
  var expenseType: String? = null,

  @JsonName("invoiceDocumentUrl")
  var invoiceDocumentUrl: ArrayList<String>? = arrayListOf(),

  @JsonName("externalInvoiceNumber")
  var externalInvoiceNumber: String? = null,

  @JsonName("vendorBankDetails")
  var vendorBankDetails: AddBankAccountBody? = null,

)
