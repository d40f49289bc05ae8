/*
 * Status reply with two non-null Booleans: a result flag and the data value.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class TermsOfPaymentStatusResponse(
    val result: Boolean,
    val data: Boolean
)
