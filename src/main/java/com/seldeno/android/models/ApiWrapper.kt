/*
 * Generic envelope carrying a result flag, a type, an optional payload and a message.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ApiWrapper<T>(
    val result: Boolean,
    val responseType: String,
    val data: T? = null,
    val message: String? = null
)
