/*
 * Reason text with a selected flag; the defaults are empty and false.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class CancellationReason(
    var reason: String = "", var selected: Boolean = false
)
