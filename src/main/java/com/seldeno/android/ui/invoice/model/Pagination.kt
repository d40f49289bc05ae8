package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Pagination(
        @field:b_2("pageNo") val pageNo: Int? = null,
        @field:b_2("totalPages") val totalPages: Int? = null,
        @field:b_2("pageSize") val pageSize: Int? = null,
        @field:b_2("totalElements") val totalElements: Int? = null
)
