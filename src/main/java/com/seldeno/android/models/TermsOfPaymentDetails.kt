/*
 * Holds credit terms: the markup type defaults to the PERCENTAGE name, and the other limits start
 * null.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class TermsOfPaymentDetails(
    var markupType: String = FeeType.PERCENTAGE.toString(),
    var markup: Float? = null,
    var totalCredit: Long? = null,
    var payBackTimeInDays: Int? = null
)
