/*
 * Holds one unit record decoded from JSON by Gson: the unit's id and name, its store, which user
 * and device created or last updated it, Long timestamps, a deleted flag, and the response status,
 * type and messages. Every property is nullable and defaults to null, so a key missing from the
 * JSON leaves that property null.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class UnitsIdResponse(
	@com.google.gson.annotations.SerializedName("updatedByUser") val updatedByUser: Any? = null,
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
