package com.seldeno.android.api.exceptions

import java.io.IOException

/**
 * IOException reporting a fixed message string through an overridden message getter.
 */
class UnAuthorizedException : IOException() {
    override val message: String
        get() = "User Unauthorized"

}
