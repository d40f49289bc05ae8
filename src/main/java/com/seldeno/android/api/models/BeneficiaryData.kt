package com.seldeno.android.api.models

import androidx.annotation.Keep

/**
 * Unlike BankInfo, no field has a default, so all four are required.
 */
@Keep
data class BeneficiaryData(
    @ce.b_2("type") val type: String,
    @ce.b_2("code") val code: String,
    @ce.b_2("number") val number: String,
    @ce.b_2("name") val name: String
)
