package com.seldeno.android.ui.withdrawal.ui

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PaymentWitdrawablRequestBody(
    @b_2("storeId") val storeId: String,
    @b_2("bankId") val bankId: String,
    @b_2("amount") val amount: Long,
)
