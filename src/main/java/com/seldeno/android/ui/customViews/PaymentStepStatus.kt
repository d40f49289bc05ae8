/*
 * Lists the nine payment step states, each paired with a fixed integer id from 0 to 8.
 */
package com.seldeno.android.ui.customViews

enum class PaymentStepStatus(val id: Int) {
    Pending(0),
    Completed(1),
    Paid(2),
    Failed(3),
    Expired(4),
    Refunding(5),
    Refunding_failed(6),
    Refunded(7),
    Not_initiated(8);
    companion object {}
}
