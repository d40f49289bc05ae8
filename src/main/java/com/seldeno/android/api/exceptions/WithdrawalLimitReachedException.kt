package com.seldeno.android.api.exceptions

import java.io.IOException

/**
 * IOException with a fixed message text; its constructor takes no arguments.
 */
class WithdrawalLimitReachedException : IOException() {
    override val message: String
        get() = "Withdrawal Limit Reached"

}
