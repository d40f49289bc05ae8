/*
 * Carries a new order status and a cancellation reason, both required strings.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class OrderStatusUpdateReq(
    var status: String,
    var cancellationReason: String
)
