package com.garlazo.lib.webview.network.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class NewSessionRequest(
    @field:JsonName("token") private val sessionToken: String
)
