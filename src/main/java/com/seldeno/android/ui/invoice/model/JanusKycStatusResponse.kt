package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a default, so any subset of keys may be present. Fields typed Any?
 * need a type check before use.
 */
@Keep
data class JanusKycStatusResponse(
    @field:b_2("kyb_data") val kybData: KybData? = null,
    @field:b_2("account_id") val accountId: String? = null,
    @field:b_2("referrer_data") val referrerData: ReferrerData? = null,
    @field:b_2("whitelisted_kyb_qris") val whitelistedKybQris: Any? = null,
    @field:b_2("kyc_attempt") val kycAttempt: Int? = null,
    @field:b_2("basic_kyc") val basicKyc: BasicKyc? = null,
    @field:b_2("partner_user_id") val partnerUserId: String? = null,
    @field:b_2("require_additional_docs") val requireAdditionalDocs: Boolean? = null,
    @field:b_2("total_kyc_attempt") val totalKycAttempt: Int? = null,
    @field:b_2("email") val email: Any? = null,
    @field:b_2("status") val status: String? = null,
    @field:b_2("request_physical_verification") val requestPhysicalVerification: Any? = null
)
