/*
 * Hands each step state emitted by the shared view model's flow to the step handler, in order.
 */
package app.invoice

import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment

internal suspend fun InvoicePayableListFragment.InvoiceStepProgressCollector() =
    sharedViewModel.stepsFlow.collect {
        InvoiceStepStateHandler(it)
    }
