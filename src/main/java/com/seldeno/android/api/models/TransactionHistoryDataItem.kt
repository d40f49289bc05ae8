/*
 * Describes one transaction-history entry as Gson maps it from JSON, with a nested beneficiary
 * parsed as BeneficiaryData; TransactionHistoryResponse.data holds a list of these.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keys are snake_case, but the last four properties have camelCase Kotlin names, so only
 * SerializedName ties them to the JSON; amount and every timestamp arrive as plain text.
 */
@Keep
data class TransactionHistoryDataItem(
    @SerializedName("order_id") val order_id: String,
    @SerializedName("external_id") val external_id: String,
    @SerializedName("status") val status: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("paid_at") val paid_at: String,
    @SerializedName("created_at") val created_at: String,
    @SerializedName("updated_at") val updated_at: String,
    @SerializedName("payment_url") val payment_url: String,
    @SerializedName("beneficiary") val beneficiary: BeneficiaryData,
    @SerializedName("requested_by") val requested_by: String,
    @SerializedName("request_type") val request_type: String,
    @SerializedName("order_payment_status") val orderPaymentStatus: String,
    @SerializedName("expired_at") val expiredAt: String,
    @SerializedName("payment_destination") val paymentDestination: String,
    @SerializedName("order_status") val orderStatus: String
)
