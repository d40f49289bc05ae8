/*
 * Lists payment states, from unpaid through refund or disbursement.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class PaymentStatus {
    UNPAID,
    PAID,
    READY_FOR_REFUND,
    REFUNDED,
    READY_TO_DISBURSE,
    DISBURSED,
}
