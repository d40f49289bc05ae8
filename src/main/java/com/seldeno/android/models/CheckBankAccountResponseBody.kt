/*
 * Holds a response status, messages and type, plus an optional list of bank accounts that Gson
 * reads from the JSON key bank_accounts.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

import app.seller.BankAccountsItem
import com.google.gson.annotations.SerializedName

@Keep
data class CheckBankAccountResponseBody(
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null,
    @SerializedName("bank_accounts")
    val bankAccounts: List<BankAccountsItem>? = null
)
