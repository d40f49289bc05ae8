/*
 * Holds a list-products reply: result items plus response type, status and messages, each bound to
 * its JSON key.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so absent keys leave null.
 */
@Keep
data class ListProductsUnitResponse(

    @field:SerializedName("result")
    val result: List<ResultItem>? = null,

    @field:SerializedName("responseType")
    val responseType: String? = null,

    @field:SerializedName("responseStatus")
    val responseStatus: String? = null,

    @field:SerializedName("responseMessages")
    val responseMessages: ResponseMessages? = null,

)
