/*
 * Gson request body carrying the store ID, the bank ID and the withdrawal amount as a Long.
 */
package com.seldeno.android.ui.withdrawal.ui

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentWitdrawablRequestBody(
    @SerializedName("storeId") val storeId: String,
    @SerializedName("bankId") val bankId: String,
    @SerializedName("amount") val amount: Long,
)
