package com.seldeno.android.ui.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.models.ResponseMessages

/** The store's balance (StoreApi.getPaymentAmount): the amount that can be withdrawn. */
@Keep
data class PaymentAmountStoreResponse(
    val withdrawableAmount: Long = 0L,
    val isTokenExpired: Boolean = false,
    @SerializedName("responseMessages") val messages: ResponseMessages? = null,
    val responseType: String? = null,
)
