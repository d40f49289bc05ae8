/*
 * Version name and code, both kept as nullable strings from same-named JSON keys.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BwVersionCodeModel(
    @SerializedName("versionName") val versionName: String? = null,
    @SerializedName("versionCode") val versionCode: String? = null
)
