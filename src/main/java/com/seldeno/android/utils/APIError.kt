/*
 * Holds an error body with its status code and optional field errors; @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.seldeno.android.utils

import androidx.annotation.Keep

@Keep
data class APIError(
    val status: Int,
    val error: String?,
    val message: String?,
    val errors: List<ErrorObject>? = null,
    val displayMessage: String? = null,
    val timestamp: String? = null,
    val path: String? = null,
)
