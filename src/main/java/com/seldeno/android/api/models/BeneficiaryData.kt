/*
 * Carries a beneficiary's type, code, number and name under the JSON keys Gson maps them to; no
 * field has a default.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep

@Keep
data class BeneficiaryData(
    @com.google.gson.annotations.SerializedName("type") val type: String,
    @com.google.gson.annotations.SerializedName("code") val code: String,
    @com.google.gson.annotations.SerializedName("number") val number: String,
    @com.google.gson.annotations.SerializedName("name") val name: String
)
