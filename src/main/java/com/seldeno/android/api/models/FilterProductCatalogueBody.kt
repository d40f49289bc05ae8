package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * limit defaults to 20 when not passed, and offset is the only field that can change after
 * construction.
 */
@Keep
data class FilterProductCatalogueBody  (
    @JsonName("text")
    val text : String,
    @JsonName("limit")
    val limit : Int = 20,
    @JsonName("offset")
    var offset : Int,
    @JsonName("category")
    val category : String,
    @JsonName("subcategory")
    val subcategory : String,
    @JsonName("storeId")
    val storeId : String
)
