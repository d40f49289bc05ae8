/*
 * Gives Koin-backed access to the store session, which is resolved lazily on first use, and builds
 * auth header maps carrying an ops token.
 */
package app.api.service

import app.callbacks.StoreSession
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SessionServices : KoinComponent {
    val services: StoreSession by lazy { get() }

    fun authHeaders(accessToken: String): AuthHeaders =
        AuthHeaders().apply {
            put("x-ops-token", accessToken)
        }
}
