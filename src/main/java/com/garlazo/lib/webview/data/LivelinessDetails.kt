/*
 * Outcome of a liveness check, with referenceId mapped to and from reference_id.
 */
package com.garlazo.lib.webview.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LivelinessDetails (
    var result: Boolean,
    @SerializedName("reference_id")
    var referenceId: String
)
