package app.seller

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized under bank_accounts, and the list defaults to null rather than empty.
 */
data class CheckBankAccountRequestBody(
    @JsonName("bank_accounts") val bankAccounts: List<BankAccountsItem>? = null
)
