/*
 * IOException whose message getter returns one fixed string on every call.
 */
package com.seldeno.android.api.exceptions

import java.io.IOException

class BannedBankAccountException : IOException() {
    override val message: String
        get() = "Banned bank accoun"

}
