/*
 * IOException whose message getter always returns the same fixed text.
 */
package com.seldeno.android.api.exceptions

import java.io.IOException

class NoInternetException : IOException() {
    override val message: String
        get() = "Tidak Ada Koneksi Internet"

}
