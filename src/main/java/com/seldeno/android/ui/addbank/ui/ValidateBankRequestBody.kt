/*
 * Holds the JSON body for a bank account validation request; only accountNumber is non-null, while
 * storeId and accountName default to null.
 */
package com.seldeno.android.ui.addbank.ui

import androidx.annotation.Keep

@Keep
data class ValidateBankRequestBody(
    @com.google.gson.annotations.SerializedName("storeId") val storeId: String? = null,
    @com.google.gson.annotations.SerializedName("accountNumber") val accountNumber: String,
    @com.google.gson.annotations.SerializedName("bankCode") val bankCode: String?,
    @com.google.gson.annotations.SerializedName("accountName") val accountName: String? = null
)
