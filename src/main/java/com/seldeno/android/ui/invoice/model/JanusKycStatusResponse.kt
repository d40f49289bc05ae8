/*
 * Maps a KYC status JSON response through Gson, with each field bound to its snake_case key by
 * @SerializedName on the backing field. Every property is nullable and defaults to null, so keys
 * missing from the response stay null. Fields typed Any? take whatever JSON shape arrives.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JanusKycStatusResponse(
    @field:SerializedName("kyb_data") val kybData: KybData? = null,
    @field:SerializedName("account_id") val accountId: String? = null,
    @field:SerializedName("referrer_data") val referrerData: ReferrerData? = null,
    @field:SerializedName("whitelisted_kyb_qris") val whitelistedKybQris: Any? = null,
    @field:SerializedName("kyc_attempt") val kycAttempt: Int? = null,
    @field:SerializedName("basic_kyc") val basicKyc: BasicKyc? = null,
    @field:SerializedName("partner_user_id") val partnerUserId: String? = null,
    @field:SerializedName("require_additional_docs") val requireAdditionalDocs: Boolean? = null,
    @field:SerializedName("total_kyc_attempt") val totalKycAttempt: Int? = null,
    @field:SerializedName("email") val email: Any? = null,
    @field:SerializedName("status") val status: String? = null,
    @field:SerializedName("request_physical_verification") val requestPhysicalVerification: Any? = null
)
