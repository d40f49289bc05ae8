package com.seldeno.android.ui.addbank.ui

import androidx.annotation.Keep

@Keep
data class ValidateBankRequestBody(
    @ce.b_2("storeId") val storeId: String? = null,
    @ce.b_2("accountNumber") val accountNumber: String,
    @ce.b_2("bankCode") val bankCode: String
)
