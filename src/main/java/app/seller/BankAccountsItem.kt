package app.seller

import com.google.gson.annotations.SerializedName

/**
 * Bank account entry of a bank account check request
 */
data class BankAccountsItem(
    @SerializedName("bank_code") val bankCode: String? = null,
    @SerializedName("account_number") val accountNumber: String? = null
)
