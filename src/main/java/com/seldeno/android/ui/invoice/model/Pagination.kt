/*
 * Holds page-position metadata that Gson fills from the JSON key given in each SerializedName
 * annotation.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON stays null.
 */
@Keep
data class Pagination(
        @field:SerializedName("pageNo") val pageNo: Int? = null,
        @field:SerializedName("totalPages") val totalPages: Int? = null,
        @field:SerializedName("pageSize") val pageSize: Int? = null,
        @field:SerializedName("totalElements") val totalElements: Int? = null
)
