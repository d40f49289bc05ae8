package com.seldeno.android.api.exceptions

/**
 * Plain Exception whose message getter returns one fixed text on every call.
 */
class TokokoServerException : Exception() {
    override val message: String
        get() = "Kesalahan server, coba lagi nanti."
}
