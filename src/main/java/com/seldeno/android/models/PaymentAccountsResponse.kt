/*
 * Holds a payment account result that Gson parses, mapping mixed camelCase and snake_case JSON
 * keys through SerializedName.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming fields, and since every parameter has a default, Gson gets a
 * no-argument constructor and absent keys stay null.
 */
@Keep
data class PaymentAccountsResponse(
    @SerializedName("responseType") val responseType: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("external_account_id") val externalAccountId: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("responseStatus") val responseStatus: String? = null,
    @SerializedName("responseMessages") val responseMessages: ResponseMessages? = null,
    @SerializedName("status") val status: String? = null
)
