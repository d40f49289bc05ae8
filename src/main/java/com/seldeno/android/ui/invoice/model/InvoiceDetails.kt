package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class InvoiceDetails(
	@b_2("supplierId")
	val supplierId: String? = null,
	@b_2("lastModifiedAt")
	val lastModifiedAt: String? = null,
	@b_2("referenceNumber")
	val referenceNumber: String? = null,
	@b_2("dueDate")
	val dueDate: String? = null,
	@b_2("productTotalCost")
	val productTotalCost: Long? = null,
	@b_2("discount")
	val discount: Long? = null,
	@b_2("paymentType")
	val paymentType: String? = null,
	@b_2("products")
	val products: ArrayList<ProductsItem>? = arrayListOf(),
	@b_2("createdAt")
	val createdAt: String? = null,
	@b_2("supplierStoreLink")
	val supplierStoreLink: String? = null,
	@b_2("supplierPhoneNumber")
	val supplierPhoneNumber: String? = null,
	@b_2("customerId")
	val customerId: String? = null,
	@b_2("discountType")
	val discountType: String? = null,
	@b_2("id")
	val id: String? = null,
	@b_2("paymentDateTime")
	val paymentDateTime: String? = null,
	@b_2("shippingCost")
	val shippingCost: Long? = null,
	@b_2("additionalDetails")
	val additionalDetails: AdditionalDetails? = null,
	@b_2("customerName")
	val customerName: String? = null,
	@b_2("billingNote")
	val billingNote: String? = null,
	@b_2("billingDate")
	val billingDate: String? = null,
	@b_2("supplierStoreId")
	val supplierStoreId: String? = null,
	@b_2("supplierStoreAddress")
	val supplierStoreAddress: String? = null,
	@b_2("paymentMethod")
	val paymentMethod: String? = null,
	@b_2("supplierStoreName")
	val supplierStoreName: String? = null,
	@b_2("customerPhoneNumber")
	val customerPhoneNumber: String? = null,
	@b_2("totalCost")
	val totalCost: Long? = null,
	@b_2("status")
	val status: String? = null,
	@b_2("paymentInfoList")
	val partialPaymentList: ArrayList<PartialPaymentItems>? = arrayListOf(),
	@b_2("vendorName")
	var vendorName: String? = null,
	@b_2("vendorId")
	var vendorId: String? = null,
	@b_2("vendorPhoneNumber")
	var vendorPhoneNumber: String? = null,
	@b_2("invoicePayable")
	var invoicePayable: Boolean = false,
	@b_2("invoicePayableCategory")
	var invoicePayableCategory: String? = null,
	@b_2("expenseType")
	var expenseType: String? = null,
	@b_2("invoiceDocumentUrl")
	var documentUrls: ArrayList<String> = arrayListOf(),
	@b_2("externalInvoiceNumber")
	var externalInvoiceNumber: String? = null
)
