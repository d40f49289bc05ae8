package com.seldeno.android.api.exceptions

import java.io.IOException

/**
 * IOException whose message getter returns a constant string on every call.
 */
class TransactionInProgressException : IOException() {
    override val message: String
        get() = "Already transaction in progress"

}
