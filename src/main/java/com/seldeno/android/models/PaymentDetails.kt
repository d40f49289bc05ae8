/*
 * Carries one payment's details as nullable strings and is Parcelable, so it can travel in a
 * Bundle or Intent.
 */
package com.seldeno.android.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties, and the amount and timestamps
 * stay unparsed strings.
 */
@Keep
@Parcelize
data class PaymentDetails(
    var paymentId: String? = null,
    var status: String? = null,
    var amount: String? = null,
    var expiredAt: String? = null,
    var paidAt: String? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var paymentUrl: String? = null,
    var beneficiary: String? = null
) : Parcelable
