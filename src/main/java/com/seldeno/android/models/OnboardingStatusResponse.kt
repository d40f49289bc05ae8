/*
 * Wraps a single nullable onboarding status string from a response.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class OnboardingStatusResponse(
    val onboardStatus: String? = null
)
