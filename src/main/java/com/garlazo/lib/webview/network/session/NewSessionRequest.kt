/*
 * Request body holding a single session token, which Gson serializes under the JSON key "token".
 */
package com.garlazo.lib.webview.network.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewSessionRequest(
    @field:SerializedName("token") private val sessionToken: String
)
