package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a null default, so a response missing any key still constructs.
 */
@Keep
data class PaymentAccountsResponse(
    @b_2("responseType") val responseType: String? = null,
    @b_2("account_id") val accountId: String? = null,
    @b_2("external_account_id") val externalAccountId: String? = null,
    @b_2("user_id") val userId: String? = null,
    @b_2("responseStatus") val responseStatus: String? = null,
    @b_2("responseMessages") val responseMessages: ResponseMessages? = null,
    @b_2("status") val status: String? = null
)
