/*
 * Holds the refund payment details that Gson parses from JSON, with a nested beneficiary and
 * payment progress. The timestamps and amount stay as strings.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefundDetails(
    @SerializedName("expiredAt")
    val expiredAt: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("paymentAmount")
    val amount: String? = null,
    @SerializedName("beneficiary")
    val beneficiary: Beneficiary? = null,
    @SerializedName("paymentId")
    val paymentId: String? = null,
    @SerializedName("currentStatus")
    val status: String? = null,
    val lastModifiedAt: String? = null,
    val paymentType: String? = null,
    val modeOfPayment: String? = null,
    val paymentProgress: PaymentProgress? = null
)
