package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is a non-null type with no default, and amount and all timestamps are strings, so
 * numeric or date use must parse them.
 */
@Keep
data class TransactionHistoryDataItem(
    @b_2("order_id") val order_id: String,
    @b_2("external_id") val external_id: String,
    @b_2("status") val status: String,
    @b_2("amount") val amount: String,
    @b_2("paid_at") val paid_at: String,
    @b_2("created_at") val created_at: String,
    @b_2("updated_at") val updated_at: String,
    @b_2("payment_url") val payment_url: String,
    @b_2("beneficiary") val beneficiary: BeneficiaryData,
    @b_2("requested_by") val requested_by: String,
    @b_2("request_type") val request_type: String,
    @b_2("order_payment_status") val orderPaymentStatus: String,
    @b_2("expired_at") val expiredAt: String,
    @b_2("payment_destination") val paymentDestination: String,
    @b_2("order_status") val orderStatus: String
)
