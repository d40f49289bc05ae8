/*
 * Holds one product record as Gson reads it from JSON. Each property's backing field carries its
 * JSON key through @field:SerializedName, so Kotlin property names do not decide the mapping.
 * Every property is nullable and defaults to null, so a key that is absent or null stays null.
 * Callers must null-check before use. Properties typed Any? take whatever JSON shape arrives; by
 * default, Gson turns a number there into Double and an object into a map. Product-level data sits
 * alongside response-style fields in the same object.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductListItem(
    @field:SerializedName("createdByUser")

    val createdByUser: String? = null,

    @field:SerializedName("ordering")
    val ordering: Ordering? = null,

    @field:SerializedName("available")
    val available: Boolean? = null,

    @field:SerializedName("rating")
    val rating: Any? = null,

    @field:SerializedName("productViews")
    val productViews: Int? = null,

    @field:SerializedName("productNameLowerCase")
    val productNameLowerCase: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("productName")
    val productName: String? = null,

    @field:SerializedName("createdAt")
    val createdAt: Long? = null,

    @field:SerializedName("responseType")
    val responseType: String? = null,

    @field:SerializedName("productImage")
    val productImage: List<Any?>? = null,

    @field:SerializedName("price")
    val price: Int? = null,

    @field:SerializedName("averageRating")
    val averageRating: Any? = null,

    @field:SerializedName("variant")
    val variant: String? = null,

    @field:SerializedName("stock")
    val stock: Int? = null,

    @field:SerializedName("sku")
    val sku: Any? = null,

    @field:SerializedName("productDescription")
    val productDescription: String? = null,

    @field:SerializedName("updatedAt")
    val updatedAt: Long? = null,

    @field:SerializedName("updatedByUser")
    val updatedByUser: String? = null,

    @field:SerializedName("quantity")
    val quantity: Int? = null,

    @field:SerializedName("discountPercent")
    val discountPercent: Int? = null,

    @field:SerializedName("productId")
    val productId: String? = null,

    @field:SerializedName("wholesalePrices")
    val wholesalePrices: Any? = null,

    @field:SerializedName("weight")
    val weight: Int? = null,

    @field:SerializedName("totalRating")
    val totalRating: Int? = null,

    @field:SerializedName("responseStatus")
    val responseStatus: Any? = null,

    @field:SerializedName("storeId")
    val storeId: String? = null,

    @field:SerializedName("availableAddOns")
    val availableAddOns: List<Any?>? = null,

    @field:SerializedName("createdByDevice")
    val createdByDevice: String? = null,

    @field:SerializedName("unit")
    val unit: String? = null,

    @field:SerializedName("deleted")
    val deleted: Boolean? = null,

    @field:SerializedName("priceDiscounted")
    val priceDiscounted: Int? = null,

    @field:SerializedName("productDisplayName")
    val productDisplayName: String? = null,

    @field:SerializedName("totalProductSoldCount")
    val totalProductSoldCount: Int? = null,

    @field:SerializedName("catalogueProduct")
    val catalogueProduct: Boolean? = null,

    @field:SerializedName("updatedByDevice")
    val updatedByDevice: String? = null,

    @field:SerializedName("category")
    val category: ProductCategory? = null,

    @field:SerializedName("responseMessages")
    val responseMessages: Any? = null,

    @field:SerializedName("weightUnit")
    val weightUnit: String? = null
)
