/*
 * Describes one onboarding status change: status, creation time and creating user, all nullable
 * strings read from matching JSON keys.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnboardingStatusUpdateItem(
    @field:SerializedName("createdAt")
    val createdAt: String? = null,@field:SerializedName("createdByUser")
    val createdByUser: String? = null,
    @field:SerializedName("status")
    val status: String? = null,
)
