/*
 * Top-level reply that wraps TopCustomersData; the JSON key "data" maps to topCustomersData, and
 * both fields are nullable.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TopCustomersResponse(
        @SerializedName("result") val result: Boolean? = null,
        @SerializedName("data") val topCustomersData: TopCustomersData? = null
)
