/*
 * Parsed response naming the active KYC provider, which is null when "kyc_provider" is absent.
 */
package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveProvidersResponse(
    @SerializedName("kyc_provider") val kycProvider: KYCProvider? = null
)
