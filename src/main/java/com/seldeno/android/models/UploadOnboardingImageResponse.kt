package com.seldeno.android.models

import androidx.annotation.Keep

/**
 * url is nullable, so a response with no url field gives null.
 */
@Keep
data class UploadOnboardingImageResponse(
    @ce.b_2("url")
    val url: String? = null
)
