package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to null, so an empty item can be built.
 */
@Keep
data class ProductDetailRequestItem(

	@b_2("productId")
	val productId: String? = null,

	@b_2("totalStock")
	val totalStock: Int? = null
)
