/*
 * Wraps search results; without SerializedName, Gson reads the JSON key "products".
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ProductSearchResponse(
    val products: List<Products>
)
