package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Several property names differ from their annotation strings, such as expiredAt with
 * "ucLinkExpiryAt". ucLink and paymentProgress carry no annotation. Amounts and timestamps stay
 * unparsed strings.
 */
@Keep
data class TransactionDetails(
    @b_2("ucLinkExpiryAt")
    val expiredAt: String? = null,

    val ucLink: String? = null,

    @b_2("createdAt")
    val createdAt: String? = null,

    @b_2("amount")
    val amount: String? = null,

    @b_2("beneficiary")
    val beneficiary: Beneficiary? = null,

    @b_2("paymentId")
    val paymentId: String? = null,

    @b_2("paidAt")
    val paidAt: String? = null,

    @b_2("paymentUrl")
    val paymentUrl: String? = null,

    @b_2("currentStatus")
    val status: String? = null,

    @b_2("updatedAt")
    val updatedAt: String? = null,

    @b_2("paymentType")
    val paymentType: String? = null,

    @b_2("lastModifiedAt")
    val lastModifiedAt: String? = null,

    val paymentProgress: PaymentProgress? = null
)
