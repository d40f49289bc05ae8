/*
 * Lists five complaint status values, kept by name under code shrinking.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class ComplaintStatus {
    RAISED,
    ACCEPTED,
    REJECTED,
    REPLACED,
    RETURNED
}
