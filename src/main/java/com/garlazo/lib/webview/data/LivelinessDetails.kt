package com.garlazo.lib.webview.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class LivelinessDetails (
    var result: Boolean,
    @b_2("reference_id")
    var referenceId: String
)
