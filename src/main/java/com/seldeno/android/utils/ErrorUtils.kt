/*
 * Provides one stateless formatting function for a TokokoApiException through a singleton object.
 */
package com.seldeno.android.utils

import com.seldeno.android.api.exceptions.TokokoApiException

object ErrorUtils {

    fun formatMessage(apiException: TokokoApiException): String {
        val message = StringBuilder()
        message.append("")
        return message.toString()
    }
}
