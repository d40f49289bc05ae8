package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The status property reads the JSON key currentStatus. The amount and timestamps stay strings,
 * and every field is nullable with a null default.
 */
@Keep
data class DisbursementDetails(
    @field:JsonName("expiredAt") val expiredAt: String? = null,
    @field:JsonName("createdAt") val createdAt: String? = null,
    @field:JsonName("amount") val amount: String? = null,
    @field:JsonName("beneficiary") val beneficiary: Beneficiary? = null,
    @field:JsonName("paymentId") val paymentId: String? = null,
    @field:JsonName("paidAt") val paidAt: String? = null,
    @field:JsonName("paymentUrl") val paymentUrl: String? = null,
    @field:JsonName("currentStatus") val status: String? = null,
    @field:JsonName("updatedAt") val updatedAt: String? = null,
    val paymentProgress: PaymentProgress? = null,
)
