/*
 * Stores a picked customer in both the view model's selected customer and the activity's customer
 * state, which keeps the two in step.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import invoice.AddCustomerDetails

class SelectReceiptHandler(val activity: CreateInvoiceActivity) : (AddCustomerDetails) -> Unit {

    override fun invoke(addCustomerDetails: AddCustomerDetails) {
        activity.viewModel.selectedCustomer.value = addCustomerDetails
        activity.customerState.value = addCustomerDetails
    }
}
