/*
 * Response status and messages plus an untyped value, its type and optional double thresholds.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class StoreExperimentResponse(
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null,

    val value: Any? = 0,
    val valueType: Any? = 0,
    val thresholds: List<Double>? = null
)
