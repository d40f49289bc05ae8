/*
 * Maps one JSON item onto nullable fields by their SerializedName keys, and every parameter has a
 * default, so any key missing from the JSON stays null.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * updatedAt is typed Any?, so Gson fills it with whatever JSON type arrives, such as a number as a
 * Double, rather than a Long like createdAt.
 */
@Keep
data class ResultItem(

        @field:SerializedName("updatedByUser")
	val updatedByUser: String? = null,

        @field:SerializedName("createdAt")
	val createdAt: Long? = null,

        @field:SerializedName("createdByDevice")
	val createdByDevice: String? = null,

        @field:SerializedName("deleted")
	val deleted: Boolean? = null,

        @field:SerializedName("unitName")
	val unitName: String? = null,

        @field:SerializedName("createdByUser")
	val createdByUser: String? = null,

        @field:SerializedName("unitId")
	val unitId: String? = null,

        @field:SerializedName("updatedByDevice")
	val updatedByDevice: String? = null,

        @field:SerializedName("storeId")
	val storeId: String? = null,

        @field:SerializedName("updatedAt")
	val updatedAt: Any? = null
)
