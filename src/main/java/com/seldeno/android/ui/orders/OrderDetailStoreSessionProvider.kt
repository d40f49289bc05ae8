/*
 * On each call, looks up StoreSession in the Koin container reached through the held
 * ComponentCallbacks, passing no qualifier or parameters, so callers can use it as a deferred
 * supplier.
 */
package com.seldeno.android.ui.orders

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.callbacks.StoreSession

class OrderDetailStoreSessionProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
) : () -> StoreSession {
    override operator fun invoke(): StoreSession {
        return callbacks.getKoin().get(StoreSession::class, null, null)
    }
}
