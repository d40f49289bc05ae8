/*
 * Keeps the step collector running from CREATED until the lifecycle is destroyed, suspending the
 * caller meanwhile.
 */
package app.invoice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment

internal suspend fun InvoicePayableListFragment.InvoiceStepProgressJob() = repeatOnLifecycle(Lifecycle.State.CREATED) {
    InvoiceStepProgressCollector()
}
