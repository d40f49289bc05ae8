package com.seldeno.android.models

import androidx.annotation.Keep

/**
 * Kept from shrinking so fields stay mapped. Every field defaults to null, so missing keys read as
 * null; updatedByUser is Any?, accepting any value type.
 */
@Keep
data class UnitsIdResponse(
	@json.JsonName("updatedByUser") val updatedByUser: Any? = null,
	@json.JsonName("unitName") val unitName: String? = null,
	@json.JsonName("createdByUser") val createdByUser: String? = null,
	@json.JsonName("responseStatus") val responseStatus: String? = null,
	@json.JsonName("storeId") val storeId: String? = null,
	@json.JsonName("createdAt") val createdAt: Long? = null,
	@json.JsonName("createdByDevice") val createdByDevice: String? = null,
	@json.JsonName("responseType") val responseType: String? = null,
	@json.JsonName("deleted") val deleted: Boolean? = null,
	@json.JsonName("unitId") val unitId: String? = null,
	@json.JsonName("updatedByDevice") val updatedByDevice: String? = null,
	@json.JsonName("responseMessages") val responseMessages: ResponseMessages? = null,
	@json.JsonName("updatedAt") val updatedAt: Long? = null
)
