/*
 * Holds a product id and type string, with weight left null unless given.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ProductTypeRequest (var productId: String, var type: String, var weight: Float? = null)
