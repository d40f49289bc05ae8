/*
 * Holds a boolean result plus a message and response type, defaulting to false and empty strings.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep

@Keep
data class CheckB2BUsersResponse(
    var result: Boolean = false,
    var message: String = "",
    var responseType: String = ""
)
