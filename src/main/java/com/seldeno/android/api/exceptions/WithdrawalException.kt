package com.seldeno.android.api.exceptions

import com.seldeno.android.utils.APIError

/**
 * Exception built from an APIError, using displayMessage or an empty string.
 */
class WithdrawalException(e: APIError) : Exception() {
    override var message: String = e.displayMessage ?: ""
}
