/*
 * Lazily supplies a StoreSession: each invoke asks the Koin container reachable through the held
 * ComponentCallbacks, so the lookup happens at call time rather than at construction.
 */
package com.seldeno.android.ui.invoice.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.callbacks.StoreSession

class CreateInvoiceActivityVmLazy(
  private val callbacks: ComponentCallbacks,
  qualifier: Qualifier?,
  parameters: ParametersDefinition?
): Function0<StoreSession> {
  override fun invoke(): StoreSession {
    return callbacks.getKoin().get(StoreSession::class, null, null)
  }
}
