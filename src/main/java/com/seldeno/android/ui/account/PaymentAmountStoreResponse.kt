package com.seldeno.android.ui.account

import androidx.annotation.Keep
import com.seldeno.android.models.ResponseMessages

/**
 * The store's balance (StoreApi.getPaymentAmount): the amount that can be withdrawn; on a failed
 * call, whether the session expired or the server's messages.
 */
@Keep
data class PaymentAmountStoreResponse(
    val withdrawableAmount: Long = 0L,
    val isTokenExpired: Boolean = false,
    val messages: ResponseMessages? = null,
    val responseType: String? = null,
)
