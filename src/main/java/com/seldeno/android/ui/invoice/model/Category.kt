/*
 * Describes a product category parsed by Gson, alongside response metadata such as responseStatus
 * and responseMessages. Only responseType and categoryId are typed as String; every other field is
 * Any?, so callers must check the runtime type before use.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * For Any? fields Gson keeps the raw JSON shape: a productCount of 5 arrives as the Double 5.0, an
 * object becomes a map, and an array becomes a list.
 */
@Keep
data class Category(
		@field:SerializedName("updatedByUser")
	val updatedByUser: Any? = null,
		@field:SerializedName("createdByUser")
	val createdByUser: Any? = null,
		@field:SerializedName("responseStatus")
	val responseStatus: Any? = null,
		@field:SerializedName("storeId")
	val storeId: Any? = null,
		@field:SerializedName("productCount")
	val productCount: Any? = null,
		@field:SerializedName("categoryName")
	val categoryName: Any? = null,
		@field:SerializedName("categoryLogo")
	val categoryLogo: Any? = null,
		@field:SerializedName("createdAt")
	val createdAt: Any? = null,
		@field:SerializedName("createdByDevice")
	val createdByDevice: Any? = null,
		@field:SerializedName("responseType")
	val responseType: String? = null,
		@field:SerializedName("deleted")
	val deleted: Any? = null,
		@field:SerializedName("updatedByDevice")
	val updatedByDevice: Any? = null,
		@field:SerializedName("categoryId")
	val categoryId: String? = null,
		@field:SerializedName("responseMessages")
	val responseMessages: Any? = null,
		@field:SerializedName("updatedAt")
	val updatedAt: Any? = null
)
