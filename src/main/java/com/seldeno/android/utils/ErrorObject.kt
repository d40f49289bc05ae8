/*
 * Pairs a field name with its error message; kept under code shrinking.
 */
package com.seldeno.android.utils

import androidx.annotation.Keep

@Keep
data class ErrorObject(
    val field: String,
    val message: String,
)
