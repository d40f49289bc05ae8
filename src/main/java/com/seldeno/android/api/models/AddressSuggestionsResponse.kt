package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import com.seldeno.android.models.AddressSuggestion

/**
 * success has no default and must be given; errorStatus and suggestions lack b_2.
 */
@Keep
data class AddressSuggestionsResponse(
        var errorStatus: Boolean = false,
        var suggestions: ArrayList<AddressSuggestion>? = null,
        @b_2("success") val success: Boolean,
        @b_2("message") var message: String = ""
)
