/*
 * Runs ViewModelStateCollectJob while the fragment lifecycle is at least CREATED, cancelling it
 * below that and restarting it on return.
 */
package app.invoice.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment

suspend fun InvoiceReceivableListFragment.InvoiceStepProgressJob() =
    repeatOnLifecycle(Lifecycle.State.CREATED) { ViewModelStateCollectJob() }
