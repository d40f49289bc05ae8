/*
 * Wraps an optional webDefault string, mapped by Gson from the JSON key of the same name.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Ordering(
    @SerializedName("webDefault") val webDefault:String?=null
)
