/*
 * Retry action for a failed checkout: it hides the error layout, then opens the invoice detail
 * screen for the invoice in the captured state through the given launcher, flagged as coming from
 * invoice creation.
 */
package com.seldeno.android.ui.invoice.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.ui.listeners.UiState
import invoice.CheckoutUrlAndInvoiceId
import com.seldeno.android.utils.gone

internal class ErrorRetryNavigator(
    private val activity: CreateInvoiceActivity,
    private val launcher: ActivityResultLauncher<Intent>,
    private val state: Pair<UiState, CheckoutUrlAndInvoiceId>,
) : () -> Unit {
    override fun invoke() {
        activity.binding.llError.gone()
        launcher.launch(
            InvoiceDetailActivity.Companion.newIntent(
                activity,
                state.second.invoiceId ?: "",
                isCreateInvoice = true,
            ),
        )
    }
}
