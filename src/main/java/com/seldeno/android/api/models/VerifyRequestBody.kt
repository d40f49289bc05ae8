package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * type is a free-form string; no allowed values are checked here.
 */
@Keep
data class VerifyRequestBody(
    @b_2("phone")
    val phone: String,
    @b_2("type")
    val type: String
)
