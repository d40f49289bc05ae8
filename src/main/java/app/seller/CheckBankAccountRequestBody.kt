/*
 * Request body that carries the bank accounts to be checked.
 */
package app.seller

import com.google.gson.annotations.SerializedName

data class CheckBankAccountRequestBody(
    @SerializedName("bank_accounts") val bankAccounts: List<BankAccountsItem>? = null
)
