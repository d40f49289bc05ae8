/*
 * Holds one invoice as parsed from JSON by Gson: supplier, customer and vendor details, money
 * amounts, dates kept as raw strings, product lines, partial payments and document URLs. Each
 * property's JSON key comes from its SerializedName annotation, so renaming a Kotlin property does
 * not change the wire format. Two keys differ from their property names: "paymentInfoList" fills
 * partialPaymentList and "invoiceDocumentUrl" fills documentUrls.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these fields, which Gson finds by
 * reflection. Every parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can then use it, and keys missing from the JSON keep their defaults, such as empty lists or
 * invoicePayable false. Only the last seven properties, from vendorName on, are var and can be
 * changed after parsing.
 */
@Keep
data class InvoiceDetails(
	@SerializedName("supplierId")
	val supplierId: String? = null,
	@SerializedName("lastModifiedAt")
	val lastModifiedAt: String? = null,
	@SerializedName("referenceNumber")
	val referenceNumber: String? = null,
	@SerializedName("dueDate")
	val dueDate: String? = null,
	@SerializedName("productTotalCost")
	val productTotalCost: Long? = null,
	@SerializedName("discount")
	val discount: Long? = null,
	@SerializedName("paymentType")
	val paymentType: String? = null,
	@SerializedName("products")
	val products: ArrayList<ProductsItem>? = arrayListOf(),
	@SerializedName("createdAt")
	val createdAt: String? = null,
	@SerializedName("supplierStoreLink")
	val supplierStoreLink: String? = null,
	@SerializedName("supplierPhoneNumber")
	val supplierPhoneNumber: String? = null,
	@SerializedName("customerId")
	val customerId: String? = null,
	@SerializedName("discountType")
	val discountType: String? = null,
	@SerializedName("id")
	val id: String? = null,
	@SerializedName("paymentDateTime")
	val paymentDateTime: String? = null,
	@SerializedName("shippingCost")
	val shippingCost: Long? = null,
	@SerializedName("additionalDetails")
	val additionalDetails: AdditionalDetails? = null,
	@SerializedName("customerName")
	val customerName: String? = null,
	@SerializedName("billingNote")
	val billingNote: String? = null,
	@SerializedName("billingDate")
	val billingDate: String? = null,
	@SerializedName("supplierStoreId")
	val supplierStoreId: String? = null,
	@SerializedName("supplierStoreAddress")
	val supplierStoreAddress: String? = null,
	@SerializedName("paymentMethod")
	val paymentMethod: String? = null,
	@SerializedName("supplierStoreName")
	val supplierStoreName: String? = null,
	@SerializedName("customerPhoneNumber")
	val customerPhoneNumber: String? = null,
	@SerializedName("totalCost")
	val totalCost: Long? = null,
	@SerializedName("status")
	val status: String? = null,
	@SerializedName("paymentInfoList")
	val partialPaymentList: ArrayList<PartialPaymentItems>? = arrayListOf(),
	@SerializedName("vendorName")
	var vendorName: String? = null,
	@SerializedName("vendorId")
	var vendorId: String? = null,
	@SerializedName("vendorPhoneNumber")
	var vendorPhoneNumber: String? = null,
	@SerializedName("invoicePayable")
	var invoicePayable: Boolean = false,
	@SerializedName("invoicePayableCategory")
	var invoicePayableCategory: String? = null,
	@SerializedName("expenseType")
	var expenseType: String? = null,
	@SerializedName("invoiceDocumentUrl")
	var documentUrls: ArrayList<String> = arrayListOf(),
	@SerializedName("externalInvoiceNumber")
	var externalInvoiceNumber: String? = null
)
