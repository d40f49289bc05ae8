/*
 * IOException whose message getter always returns the constant "Not Found".
 */
package com.seldeno.android.api.exceptions

import java.io.IOException

class NotFoundException : IOException() {
    override val message: String
        get() = "Not Found"

}
