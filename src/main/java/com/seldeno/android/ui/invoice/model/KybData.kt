/*
 * Holds the status string nested under the kyb_data key.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep

@Keep
data class KybData(
    val status: String? = null
)
