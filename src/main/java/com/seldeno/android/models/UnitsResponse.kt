/*
 * Holds a unit record decoded from JSON by Gson, with the same keys, types and null defaults as
 * UnitsIdResponse except that updatedByUser is String?. A JSON object or array under updatedByUser
 * makes Gson fail, where UnitsIdResponse would accept it.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class UnitsResponse(
	@com.google.gson.annotations.SerializedName("updatedByUser") val updatedByUser: String? = null,
	@com.google.gson.annotations.SerializedName("unitName") val unitName: String? = null,
	@com.google.gson.annotations.SerializedName("createdByUser") val createdByUser: String? = null,
	@com.google.gson.annotations.SerializedName("responseStatus") val responseStatus: String? = null,
	@com.google.gson.annotations.SerializedName("storeId") val storeId: String? = null,
	@com.google.gson.annotations.SerializedName("createdAt") val createdAt: Long? = null,
	@com.google.gson.annotations.SerializedName("createdByDevice") val createdByDevice: String? = null,
	@com.google.gson.annotations.SerializedName("responseType") val responseType: String? = null,
	@com.google.gson.annotations.SerializedName("deleted") val deleted: Boolean? = null,
	@com.google.gson.annotations.SerializedName("unitId") val unitId: String? = null,
	@com.google.gson.annotations.SerializedName("updatedByDevice") val updatedByDevice: String? = null,
	@com.google.gson.annotations.SerializedName("responseMessages") val responseMessages: ResponseMessages? = null,
	@com.google.gson.annotations.SerializedName("updatedAt") val updatedAt: Long? = null
)
