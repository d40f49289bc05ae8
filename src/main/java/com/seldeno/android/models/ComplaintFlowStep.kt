/*
 * Describes one numbered step with a status, an optional payment status and a description.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ComplaintFlowStep(
    var step: Int,
    var status: String,
    var paymentStatus: String?,
    var description: String
)
