/*
 * Holds product ids, subcategory ids, a store id and an optional target category id under fixed
 * Gson JSON keys.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only targetCategoryId may be null; the other three fields have no default and must be passed to
 * the constructor.
 */
@Keep
data class AddProductCatalogueBody(
    @SerializedName("prodIds") val prodIds: ArrayList<String>,
    @SerializedName("allFromSubcategories") val allFromSubcategories: ArrayList<String>,
    @SerializedName("storeId") val storeId: String,
    @SerializedName("targetCategoryId") val targetCategoryId: String?
)
