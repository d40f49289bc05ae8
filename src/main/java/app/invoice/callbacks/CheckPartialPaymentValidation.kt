/*
 * Collects partial payment validation results and updates the create-invoice error views for each
 * one. Valid hides both errors, zero and max errors go through showAmountError with the message or
 * an empty string, and a negative total shows only the discount error with its text.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import invoice.AmountValidation

suspend fun CreateInvoiceActivity.checkPartialPaymentValidation() {
    partialPaymentState.collect { validation ->
        when (validation) {
            is AmountValidation.Valid -> {
                with(binding) {
                    tvError.gone()
                    invoiceReceipt.discountError.gone()
                }
            }

            is AmountValidation.ZeroError -> {
                showAmountError(validation.msg.orEmpty())
            }

            is AmountValidation.MaxError -> {
                showAmountError(validation.msg.orEmpty())
            }

            is AmountValidation.NegativeTotalError -> {
                val message = validation.msg.orEmpty()
                with(binding) {
                    invoiceReceipt.discountError.show()
                    // The general error is hidden so that only the discount error shows for a
                    // negative total.
                    tvError.gone()
                    invoiceReceipt.discountErrorText.text = message
                }
            }

            else -> Unit
        }
    }
}
