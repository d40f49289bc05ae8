/*
 * Carries one url string read from the url JSON key, null by default.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class UploadOnboardingImageResponse(
    @com.google.gson.annotations.SerializedName("url")
    val url: String? = null
)
