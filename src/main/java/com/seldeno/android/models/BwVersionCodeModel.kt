package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * versionCode is a nullable String here, not a number.
 */
@Keep
data class BwVersionCodeModel(
    @b_2("versionName") val versionName: String? = null,
    @b_2("versionCode") val versionCode: String? = null
)
