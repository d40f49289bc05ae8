/*
 * Gson maps each JSON key named in @SerializedName onto a nullable field, so any missing key
 * leaves that field null.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BulkProductStockResponse(
    @SerializedName("responseType") val responseType: String? = null,
    @SerializedName("responseStatus") val responseStatus: String? = null,
    @SerializedName("productList") val productList: List<ProductListItem>? = null,
    @SerializedName("responseMessages") val responseMessages: ResponseMessages? = null
)
