package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only targetCategoryId may be null; both lists and storeId must be supplied.
 */
@Keep
data class AddProductCatalogueBody(
    @b_2("prodIds") val prodIds: ArrayList<String>,
    @b_2("allFromSubcategories") val allFromSubcategories: ArrayList<String>,
    @b_2("storeId") val storeId: String,
    @b_2("targetCategoryId") val targetCategoryId: String?
)
