/*
 * Exception copying the message of an optional APIError, or an empty string if absent.
 */
package com.seldeno.android.api.exceptions

import com.seldeno.android.utils.APIError

class TokokoApiException(e: APIError?) : Exception() {
    override var message: String = e?.message ?: ""
}
