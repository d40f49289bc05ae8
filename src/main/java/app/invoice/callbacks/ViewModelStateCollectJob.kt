/*
 * Collects the shared view model's stepsFlow, passing each emitted UiState to StepStateUpdateJob.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment

suspend fun InvoiceReceivableListFragment.ViewModelStateCollectJob() {
    sharedViewModel.stepsFlow.collect {
        StepStateUpdateJob(it)
    }
}
