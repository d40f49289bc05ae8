package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both result and data are non-null Booleans with no default.
 */
@Keep
data class ValidateResponse(
    @b_2("result") val result: Boolean,
    @b_2("responseType") val responseType: String,
    @b_2("data") val data: Boolean,
    @b_2("message") val message: String
)
