package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The seller's basic KYC: its status ("VERIFIED", ...) and tier. */
@Keep
data class BasicKyc(
    @field:SerializedName("status") val status: String? = null,
    @field:SerializedName("kyc_tier") val kycTier: String? = null
)
