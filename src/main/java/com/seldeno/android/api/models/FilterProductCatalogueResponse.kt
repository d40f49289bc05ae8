/*
 * Holds one catalogue product as Gson maps it from JSON: each field is bound by its SerializedName
 * key, and the product's pictures arrive as a nested list of ImageData objects.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming these fields, which Gson finds by reflection.
 */
@Keep
data class FilterProductCatalogueResponse(
    @SerializedName("productCode") val productCode: String,
    @SerializedName("productId") val productId: String,
    @SerializedName("category") val category: String,
    @SerializedName("subCategory") val subCategory: String,
    @SerializedName("productName") val productName: String,
    @SerializedName("price") val price: Long,
    @SerializedName("productBrand") val productBrand: String,
    @SerializedName("productDescription") val productDescription: String,
    @SerializedName("longDescription") val longDescription: String,
    @SerializedName("images") val images: ArrayList<ImageData>,
)
