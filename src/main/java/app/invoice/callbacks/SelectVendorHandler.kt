/*
 * Stores a picked vendor in both the view model's selected vendor and the activity's vendor state,
 * which keeps the two in step.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity

class SelectVendorHandler(val activity: CreateInvoiceActivity) : (InvoiceVendor) -> Unit {

    override fun invoke(invoiceVendor: InvoiceVendor) {
        activity.viewModel.selectedVendor.value = invoiceVendor
        activity.vendorState.value = invoiceVendor
    }
}
