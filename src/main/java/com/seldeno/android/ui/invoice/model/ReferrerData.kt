/*
 * Holds referrer details that Gson reads from snake_case keys. Any? takes whatever JSON type
 * arrives.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferrerData(
    @SerializedName("user_id")
    val userId: Any? = null,
    @SerializedName("kyc_tier")
    val kycTier: Any? = null
)
