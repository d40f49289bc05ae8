package messages.local

import app.data.NetworkModule

/**
 * Reads NetworkModule.gson on every invoke, so callers get whatever it currently returns.
 */
internal object TableProvider : () -> Any {
    override fun invoke() = NetworkModule.gson
}
