package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so any value left unset stays null.
 */
@Keep
data class RefundDetails(
    @b_2("expiredAt")
    val expiredAt: String? = null,
    @b_2("createdAt")
    val createdAt: String? = null,
    @b_2("paymentAmount")
    val amount: String? = null,
    @b_2("beneficiary")
    val beneficiary: Beneficiary? = null,
    @b_2("paymentId")
    val paymentId: String? = null,
    @b_2("currentStatus")
    val status: String? = null,
    val lastModifiedAt: String? = null,
    val paymentType: String? = null,
    val modeOfPayment: String? = null,
    val paymentProgress: PaymentProgress? = null
)
