package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * All items in the list share one storeId and userId. Every field defaults to null.
 */
@Keep
data class ProductStockRequest(

	@b_2("productDetailRequest")
	val productDetailRequest: List<ProductDetailRequestItem>? = null,

	@b_2("storeId")
	val storeId: String? = null,

	@b_2("userId")
	val userId: String? = null
)
