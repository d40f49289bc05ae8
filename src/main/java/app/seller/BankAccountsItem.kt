package app.seller

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Bank account entry of a bank account check request
 */
data class BankAccountsItem(
    @JsonName("bank_code") val bankCode: String? = null,
    @JsonName("account_number") val accountNumber: String? = null
)
