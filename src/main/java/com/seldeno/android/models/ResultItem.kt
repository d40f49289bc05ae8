package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so any subset of values can be supplied.
 */
@Keep
data class ResultItem(

        @field:b_2("updatedByUser")
	val updatedByUser: String? = null,

        @field:b_2("createdAt")
	val createdAt: Long? = null,

        @field:b_2("createdByDevice")
	val createdByDevice: String? = null,

        @field:b_2("deleted")
	val deleted: Boolean? = null,

        @field:b_2("unitName")
	val unitName: String? = null,

        @field:b_2("createdByUser")
	val createdByUser: String? = null,

        @field:b_2("unitId")
	val unitId: String? = null,

        @field:b_2("updatedByDevice")
	val updatedByDevice: String? = null,

        @field:b_2("storeId")
	val storeId: String? = null,

        @field:b_2("updatedAt")
	val updatedAt: Any? = null
)
