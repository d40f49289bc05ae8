package com.seldeno.android.ui.kyc.model

import com.google.gson.annotations.SerializedName

/** The remote-config parameters of the KYC/KYB flow ("kyc_kyb_parameters"). */
data class KycKybConfig(
    @SerializedName("enable_kyb") val enableKyb: Boolean? = null,
)
