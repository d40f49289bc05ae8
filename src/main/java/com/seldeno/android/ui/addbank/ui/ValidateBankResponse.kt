/*
 * Maps the JSON reply of a bank account validation. Every parameter has a default, so Kotlin also
 * generates a no-argument constructor. The four var fields have no SerializedName and are matched
 * by their property names.
 */
package com.seldeno.android.ui.addbank.ui

import androidx.annotation.Keep
import com.seldeno.android.models.ResponseMessages

@Keep
class ValidateBankResponse(
    @com.google.gson.annotations.SerializedName("accountHolderName") val accountHolderName: String = "",
    @com.google.gson.annotations.SerializedName("accountId") val accountId: String = "",
    @com.google.gson.annotations.SerializedName("accountNumber") val accountNumber: String = "",
    @com.google.gson.annotations.SerializedName("bankCode") val bankCode: String = "",
    @com.google.gson.annotations.SerializedName("valid") val valid: Boolean = false,
    var message: String = "",
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null
)
