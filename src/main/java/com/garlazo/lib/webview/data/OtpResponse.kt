/*
 * OTP reply with nullable status and token fields.
 */
package com.garlazo.lib.webview.data

import androidx.annotation.Keep

@Keep
data class OtpResponse(
    var status: String?,
    var token: String?
)
