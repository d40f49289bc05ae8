/*
 * Pairs the exchange and refund ComplaintFlow values in one mutable holder.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ComplaintFlows(
    var exchange: ComplaintFlow,
    var refund: ComplaintFlow
)
