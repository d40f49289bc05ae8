/*
 * Bundles product id and stock pairs with a storeId and userId, each sent under its SerializedName
 * key.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductStockRequest(

	@SerializedName("productDetailRequest")
	val productDetailRequest: List<ProductDetailRequestItem>? = null,

	@SerializedName("storeId")
	val storeId: String? = null,

	@SerializedName("userId")
	val userId: String? = null
)
