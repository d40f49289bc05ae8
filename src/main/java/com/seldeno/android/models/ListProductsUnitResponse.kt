package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so callers must null-check result before iterating.
 */
@Keep
data class ListProductsUnitResponse(

    @field:b_2("result")
    val result: List<ResultItem>? = null,

    @field:b_2("responseType")
    val responseType: String? = null,

    @field:b_2("responseStatus")
    val responseStatus: String? = null,

    @field:b_2("responseMessages")
    val responseMessages: ResponseMessages? = null,

)
