package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * createdAt is held as a raw String; no date parsing happens here.
 */
@Keep
data class OnboardingStatusUpdateItem(
    @field:b_2("createdAt")
    val createdAt: String? = null,@field:b_2("createdByUser")
    val createdByUser: String? = null,
    @field:b_2("status")
    val status: String? = null,
)
