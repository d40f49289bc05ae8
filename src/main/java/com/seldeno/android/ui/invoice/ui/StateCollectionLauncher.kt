/*
 * Collects the view model's checkout state and hands every value to a ProcessStateCollector built
 * with both launchers; the call suspends for as long as collection runs.
 */
package com.seldeno.android.ui.invoice.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StateCollectionLauncher(
    private val activity: CreateInvoiceActivity,
    private val checkoutLauncher: ActivityResultLauncher<Intent>,
    private val retryLauncher: ActivityResultLauncher<Intent>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler that is still running when a newer state arrives.
        activity.viewModel.checkoutState.collectLatest(
            ProcessStateCollector(
                activity,
                checkoutLauncher,
                retryLauncher,
            ),
        )
    }
}
