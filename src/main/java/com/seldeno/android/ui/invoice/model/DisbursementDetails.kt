/*
 * Holds one disbursement record deserialized by Gson. Every property is nullable and defaults to
 * null, so a missing JSON key leaves it null, and amounts and timestamps stay unparsed strings.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Property status reads the JSON key currentStatus, while the unannotated paymentProgress is
 * matched by its own field name.
 */
@Keep
data class DisbursementDetails(
    @field:SerializedName("expiredAt") val expiredAt: String? = null,
    @field:SerializedName("createdAt") val createdAt: String? = null,
    @field:SerializedName("amount") val amount: String? = null,
    @field:SerializedName("beneficiary") val beneficiary: Beneficiary? = null,
    @field:SerializedName("paymentId") val paymentId: String? = null,
    @field:SerializedName("paidAt") val paidAt: String? = null,
    @field:SerializedName("paymentUrl") val paymentUrl: String? = null,
    @field:SerializedName("currentStatus") val status: String? = null,
    @field:SerializedName("updatedAt") val updatedAt: String? = null,
    val paymentProgress: PaymentProgress? = null,
)
