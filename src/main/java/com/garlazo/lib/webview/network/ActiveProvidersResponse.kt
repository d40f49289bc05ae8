package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Defaults to null, so a no-argument instance has no KYC provider.
 */
@Keep
data class ActiveProvidersResponse(
    @b_2("kyc_provider") val kycProvider: KYCProvider? = null
)
