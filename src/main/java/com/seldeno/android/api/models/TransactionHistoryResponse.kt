package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * Every field defaults to null, so an absent data list stays null, not empty.
 */
@Keep
data class TransactionHistoryResponse(
    @b_2("onholdTransactionsCount") val onholdTransactionsCount: Int? = null,
    @b_2("data") val data: ArrayList<TransactionHistoryDataItem>? = null,
    @b_2("responseStatus") val responseStatus: String? = null,
    @b_2("responseMessages") val responseMessages: ResponseMessages? = null,
    @b_2("responseType") val responseType: String? = null
)
