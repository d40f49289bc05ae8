/*
 * Wraps a transaction-history reply: a list of TransactionHistoryDataItem entries, an on-hold
 * count and status fields.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every field defaults to null, so callers must null-check data and the rest.
 */
@Keep
data class TransactionHistoryResponse(
    @SerializedName("onholdTransactionsCount") val onholdTransactionsCount: Int? = null,
    @SerializedName("data") val data: ArrayList<TransactionHistoryDataItem>? = null,
    @SerializedName("responseStatus") val responseStatus: String? = null,
    @SerializedName("responseMessages") val responseMessages: ResponseMessages? = null,
    @SerializedName("responseType") val responseType: String? = null
)
