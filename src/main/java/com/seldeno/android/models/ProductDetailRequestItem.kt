/*
 * Pairs one product id with a total stock count inside a stock request.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductDetailRequestItem(

	@SerializedName("productId")
	val productId: String? = null,

	@SerializedName("totalStock")
	val totalStock: Int? = null
)
