/*
 * Gson model of one payment's record: amounts, timestamps, links, beneficiary, status and
 * progress, with every field nullable and defaulting to null.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The keys ucLinkExpiryAt and currentStatus fill expiredAt and status, while ucLink and
 * paymentProgress have no annotation and bind by property name.
 */
@Keep
data class TransactionDetails(
    @SerializedName("ucLinkExpiryAt")
    val expiredAt: String? = null,

    val ucLink: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("amount")
    val amount: String? = null,

    @SerializedName("beneficiary")
    val beneficiary: Beneficiary? = null,

    @SerializedName("paymentId")
    val paymentId: String? = null,

    @SerializedName("paidAt")
    val paidAt: String? = null,

    @SerializedName("paymentUrl")
    val paymentUrl: String? = null,

    @SerializedName("currentStatus")
    val status: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("paymentType")
    val paymentType: String? = null,

    @SerializedName("lastModifiedAt")
    val lastModifiedAt: String? = null,

    val paymentProgress: PaymentProgress? = null
)
