/*
 * Supplies NetworkModule's shared Gson instance through a no-argument function typed Any.
 */
package messages.local

import app.data.NetworkModule

internal object GsonProvider : () -> Any {
    override fun invoke() = NetworkModule.gson
}
