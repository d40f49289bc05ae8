package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so any value not supplied stays null. Only responseType and
 * categoryId are typed as String; the rest must be cast before use.
 */
@Keep
data class ProductCategory(

	@b_2("updatedByUser")
	val updatedByUser: Any? = null,

	@b_2("createdByUser")
	val createdByUser: Any? = null,

	@b_2("responseStatus")
	val responseStatus: Any? = null,

	@b_2("storeId")
	val storeId: Any? = null,

	@b_2("productCount")
	val productCount: Any? = null,

	@b_2("categoryName")
	val categoryName: Any? = null,

	@b_2("categoryLogo")
	val categoryLogo: Any? = null,

	@b_2("createdAt")
	val createdAt: Any? = null,

	@b_2("createdByDevice")
	val createdByDevice: Any? = null,

	@b_2("responseType")
	val responseType: String? = null,

	@b_2("deleted")
	val deleted: Any? = null,

	@b_2("updatedByDevice")
	val updatedByDevice: Any? = null,

	@b_2("categoryId")
	val categoryId: String? = null,

	@b_2("responseMessages")
	val responseMessages: Any? = null,

	@b_2("updatedAt")
	val updatedAt: Any? = null
)
