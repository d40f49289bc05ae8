/*
 * Lists the KYC providers, which Gson matches to the JSON "kyc_provider" strings by constant name.
 */
package com.garlazo.lib.webview.network

import androidx.annotation.Keep

@Keep
enum class KYCProvider {
    LANVIRA,
    VIDA,
    ILUMA
}
