/*
 * Pairs an ID token with a refresh token; neither field may be null.
 */
package com.garlazo.lib.webview.network.session

import androidx.annotation.Keep

@Keep
data class NewSessionResponse(
    val idToken: String,
    val refreshToken: String
)
