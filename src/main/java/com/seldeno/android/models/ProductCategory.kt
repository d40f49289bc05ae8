/*
 * Holds one product category as read from JSON by Gson; each field is bound to the key named in
 * its SerializedName annotation and stays null when that key is absent.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any take whatever Gson builds from the JSON value, so a productCount of 5 arrives
 * as the Double 5.0; only responseType and categoryId are typed String.
 */
@Keep
data class ProductCategory(

	@SerializedName("updatedByUser")
	val updatedByUser: Any? = null,

	@SerializedName("createdByUser")
	val createdByUser: Any? = null,

	@SerializedName("responseStatus")
	val responseStatus: Any? = null,

	@SerializedName("storeId")
	val storeId: Any? = null,

	@SerializedName("productCount")
	val productCount: Any? = null,

	@SerializedName("categoryName")
	val categoryName: Any? = null,

	@SerializedName("categoryLogo")
	val categoryLogo: Any? = null,

	@SerializedName("createdAt")
	val createdAt: Any? = null,

	@SerializedName("createdByDevice")
	val createdByDevice: Any? = null,

	@SerializedName("responseType")
	val responseType: String? = null,

	@SerializedName("deleted")
	val deleted: Any? = null,

	@SerializedName("updatedByDevice")
	val updatedByDevice: Any? = null,

	@SerializedName("categoryId")
	val categoryId: String? = null,

	@SerializedName("responseMessages")
	val responseMessages: Any? = null,

	@SerializedName("updatedAt")
	val updatedAt: Any? = null
)
