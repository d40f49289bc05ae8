package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The seller's basic identity check at Janus: its status and the tier it grants. */
@Keep
data class BasicKyc(
    @field:SerializedName("status") val status: String? = null,
    @field:SerializedName("kyc_tier") val kycTier: String? = null,
)
