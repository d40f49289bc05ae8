package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Typed Any?, so callers must check the runtime type before use.
 */
@Keep
data class ReferrerData(
    @b_2("user_id")
    val userId: Any? = null,
    @b_2("kyc_tier")
    val kycTier: Any? = null
)
