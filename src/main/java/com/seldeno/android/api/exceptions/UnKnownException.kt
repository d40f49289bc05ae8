package com.seldeno.android.api.exceptions

/**
 * Exception whose overridden message getter always returns null, never any text.
 */
class UnKnownException : Exception() {
    override val message: String?
        get() = null

}
