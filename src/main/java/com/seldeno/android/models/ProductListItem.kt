package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ProductListItem(
    @field:b_2("createdByUser")

    val createdByUser: String? = null,

    @field:b_2("ordering")
    val ordering: Ordering? = null,

    @field:b_2("available")
    val available: Boolean? = null,

    @field:b_2("rating")
    val rating: Any? = null,

    @field:b_2("productViews")
    val productViews: Int? = null,

    @field:b_2("productNameLowerCase")
    val productNameLowerCase: String? = null,

    @field:b_2("type")
    val type: String? = null,

    @field:b_2("productName")
    val productName: String? = null,

    @field:b_2("createdAt")
    val createdAt: Long? = null,

    @field:b_2("responseType")
    val responseType: String? = null,

    @field:b_2("productImage")
    val productImage: List<Any?>? = null,

    @field:b_2("price")
    val price: Int? = null,

    @field:b_2("averageRating")
    val averageRating: Any? = null,

    @field:b_2("variant")
    val variant: String? = null,

    @field:b_2("stock")
    val stock: Int? = null,

    @field:b_2("sku")
    val sku: Any? = null,

    @field:b_2("productDescription")
    val productDescription: String? = null,

    @field:b_2("updatedAt")
    val updatedAt: Long? = null,

    @field:b_2("updatedByUser")
    val updatedByUser: String? = null,

    @field:b_2("quantity")
    val quantity: Int? = null,

    @field:b_2("discountPercent")
    val discountPercent: Int? = null,

    @field:b_2("productId")
    val productId: String? = null,

    @field:b_2("wholesalePrices")
    val wholesalePrices: Any? = null,

    @field:b_2("weight")
    val weight: Int? = null,

    @field:b_2("totalRating")
    val totalRating: Int? = null,

    @field:b_2("responseStatus")
    val responseStatus: Any? = null,

    @field:b_2("storeId")
    val storeId: String? = null,

    @field:b_2("availableAddOns")
    val availableAddOns: List<Any?>? = null,

    @field:b_2("createdByDevice")
    val createdByDevice: String? = null,

    @field:b_2("unit")
    val unit: String? = null,

    @field:b_2("deleted")
    val deleted: Boolean? = null,

    @field:b_2("priceDiscounted")
    val priceDiscounted: Int? = null,

    @field:b_2("productDisplayName")
    val productDisplayName: String? = null,

    @field:b_2("totalProductSoldCount")
    val totalProductSoldCount: Int? = null,

    @field:b_2("catalogueProduct")
    val catalogueProduct: Boolean? = null,

    @field:b_2("updatedByDevice")
    val updatedByDevice: String? = null,

    @field:b_2("category")
    val category: ProductCategory? = null,

    @field:b_2("responseMessages")
    val responseMessages: Any? = null,

    @field:b_2("weightUnit")
    val weightUnit: String? = null
)
