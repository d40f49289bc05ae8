/*
 * Takes the vendor returned by the add-vendor sheet. If it has bank details, it marks the update
 * as loading and starts updating the invoice's vendor bank account through the activity's view
 * model; otherwise it shows a message.
 */
package app.invoice.callbacks

import androidx.lifecycle.viewModelScope
import app.ui.listeners.UiState
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity
import invoice.updateVendorBankDetailsCoroutine
import kotlinx.coroutines.launch

class VendorBankDetailsHandler(private val activity: InvoiceDetailActivity) : (InvoiceVendor) -> Unit {

    override fun invoke(invoiceVendor: InvoiceVendor) {
        if (invoiceVendor.bankDetails.isNotEmpty()) {
            val viewmodel = activity.viewModel
            val invoiceId = activity.invoiceId ?: ""
            // Only the first bank entry is sent; any further entries are ignored.
            val addBankAccountBody = invoiceVendor.bankDetails.get(0)
            // Show loading while the vendor's bank details are being updated
            viewmodel.updateVendorBankResult.postValue(UiState.Loading)
            // Launched in viewModelScope, so the update is cancelled when the view model is
            // cleared.
            viewmodel.viewModelScope.launch {
                viewmodel.updateVendorBankDetailsCoroutine(invoiceId, addBankAccountBody)
            }
        } else activity.showMessage("Bank Account not added")
    }
}
