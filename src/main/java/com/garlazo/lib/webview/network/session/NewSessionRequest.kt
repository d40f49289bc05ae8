package com.garlazo.lib.webview.network.session

import androidx.annotation.Keep
import ce.JsonName

@Keep
data class NewSessionRequest(
    @field:JsonName("token") private val sessionToken: String
)
