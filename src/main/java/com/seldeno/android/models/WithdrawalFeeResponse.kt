/*
 * Fee amount, fee type string and maximum fee, with both numbers defaulting to zero.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class WithdrawalFeeResponse(
    val fee: Double = 0.0,
    val type: String? = null,
    val maxFee: Double = 0.0,
)
