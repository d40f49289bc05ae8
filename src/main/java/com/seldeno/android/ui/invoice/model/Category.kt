package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Most fields are typed Any?, so callers must check the runtime type before use. Only responseType
 * and categoryId are String?. Every field defaults to null.
 */
@Keep
data class Category(
		@field:b_2("updatedByUser")
	val updatedByUser: Any? = null,
		@field:b_2("createdByUser")
	val createdByUser: Any? = null,
		@field:b_2("responseStatus")
	val responseStatus: Any? = null,
		@field:b_2("storeId")
	val storeId: Any? = null,
		@field:b_2("productCount")
	val productCount: Any? = null,
		@field:b_2("categoryName")
	val categoryName: Any? = null,
		@field:b_2("categoryLogo")
	val categoryLogo: Any? = null,
		@field:b_2("createdAt")
	val createdAt: Any? = null,
		@field:b_2("createdByDevice")
	val createdByDevice: Any? = null,
		@field:b_2("responseType")
	val responseType: String? = null,
		@field:b_2("deleted")
	val deleted: Any? = null,
		@field:b_2("updatedByDevice")
	val updatedByDevice: Any? = null,
		@field:b_2("categoryId")
	val categoryId: String? = null,
		@field:b_2("responseMessages")
	val responseMessages: Any? = null,
		@field:b_2("updatedAt")
	val updatedAt: Any? = null
)
