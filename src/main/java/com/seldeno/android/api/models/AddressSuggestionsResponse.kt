package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.models.AddressSuggestion

/**
 * success has no default and must be given; errorStatus and suggestions lack SerializedName.
 */
@Keep
data class AddressSuggestionsResponse(
        var errorStatus: Boolean = false,
        var suggestions: ArrayList<AddressSuggestion>? = null,
        @SerializedName("success") val success: Boolean,
        @SerializedName("message") var message: String = ""
)
