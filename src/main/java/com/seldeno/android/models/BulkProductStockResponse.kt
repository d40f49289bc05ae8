package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so callers must null-check even productList.
 */
@Keep
data class BulkProductStockResponse(
    @b_2("responseType") val responseType: String? = null,
    @b_2("responseStatus") val responseStatus: String? = null,
    @b_2("productList") val productList: List<ProductListItem>? = null,
    @b_2("responseMessages") val responseMessages: ResponseMessages? = null
)
