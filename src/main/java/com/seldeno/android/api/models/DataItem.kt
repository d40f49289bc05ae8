package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable and defaults to null, so callers must null-check each one, including
 * topEnabled, which is null rather than false when unset.
 */
@Keep
data class DataItem (

    @JsonName("storeCustomerId")
    val storeCustomerId: String? = null,

    @JsonName("phoneNumber")
    val phoneNumber: String? = null,

    @JsonName("address")
    val address: String? = null,

    @JsonName("topEnabled")
    val topEnabled: Boolean? = null,

    @JsonName("topDetails")
    val topDetails: TopDetails? = null,

    @JsonName("name")
    val name: String? = null,

    @JsonName("buyerId")
    val buyerId: String? = null,

    @JsonName("storeId")
    val storeId: String? = null
)
