package com.seldeno.android.ui.account

import androidx.annotation.Keep

/** The store's balance (StoreApi.getPaymentAmount): the amount that can be withdrawn. */
@Keep
data class PaymentAmountStoreResponse(
    val withdrawableAmount: Long = 0L,
)
