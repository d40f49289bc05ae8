package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is non-null and has no default, so a response missing any key cannot be built. The
 * price is a whole-number Long.
 */
@Keep
data class FilterProductCatalogueResponse(
    @JsonName("productCode") val productCode: String,
    @JsonName("productId") val productId: String,
    @JsonName("category") val category: String,
    @JsonName("subCategory") val subCategory: String,
    @JsonName("productName") val productName: String,
    @JsonName("price") val price: Long,
    @JsonName("productBrand") val productBrand: String,
    @JsonName("productDescription") val productDescription: String,
    @JsonName("longDescription") val longDescription: String,
    @JsonName("images") val images: ArrayList<ImageData>,
)
