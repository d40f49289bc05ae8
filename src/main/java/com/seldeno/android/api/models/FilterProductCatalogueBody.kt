/*
 * Describes one page of a product catalogue search, filtered by text, category, subcategory and
 * store.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * When omitted, limit is 20; offset is the only mutable field, and the caller must supply every
 * other argument.
 */
@Keep
data class FilterProductCatalogueBody  (
    @SerializedName("text")
    val text : String,
    @SerializedName("limit")
    val limit : Int = 20,
    @SerializedName("offset")
    var offset : Int,
    @SerializedName("category")
    val category : String,
    @SerializedName("subcategory")
    val subcategory : String,
    @SerializedName("storeId")
    val storeId : String
)
