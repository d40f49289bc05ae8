/*
 * Reacts to each checkout state from the view model: Loading shows the draft progress bar, Error
 * shows a retry prompt, and Idle hides the bar and opens the payment checkout web view. After
 * Error or Idle it emits an Empty state with an empty id holder back to the view model's mutable
 * flow. Empty then falls through to the no-op branch like any other unhandled state.
 */
package com.seldeno.android.ui.invoice.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.ui.listeners.UiState
import invoice.CheckoutUrlAndInvoiceId
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

internal class ProcessStateCollector(
    private val activity: CreateInvoiceActivity,
    private val checkoutLauncher: ActivityResultLauncher<Intent>,
    private val retryLauncher: ActivityResultLauncher<Intent>,
) : suspend (Pair<UiState, CheckoutUrlAndInvoiceId>) -> Unit {
    override suspend fun invoke(result: Pair<UiState, CheckoutUrlAndInvoiceId>) {
        when (val state = result.first) {
            is UiState.Loading -> activity.binding.pbDraft.show()

            is UiState.Error -> {
                // The retry action reopens the invoice detail using the invoice id from this same
                // result.
                activity.showErrorWithRetry(
                    state.message ?: "",
                    retry = ErrorRetryNavigator(activity, retryLauncher, result),
                )
                // Reset the event so it is not handled again
                activity.viewModel.mutableCheckoutState.emit(Pair(UiState.Empty, CheckoutUrlAndInvoiceId()))
            }

            is UiState.Idle -> {
                activity.binding.pbDraft.gone()
                // A null checkout URL or invoice id is passed on as an empty string.
                checkoutLauncher.launch(
                    InvoicePaymentCheckoutWebView.newIntent(
                        activity,
                        result.second.checkoutUrl ?: "",
                        result.second.invoiceId ?: "",
                        false,
                    ),
                )
                // Reset the event so it is not handled again
                activity.viewModel.mutableCheckoutState.emit(Pair(UiState.Empty, CheckoutUrlAndInvoiceId()))
            }

            else -> Unit
        }
    }
}
