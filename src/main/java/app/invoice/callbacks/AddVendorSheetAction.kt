/*
 * Opens a vendor-details bottom sheet for an invoice when invoked. The sheet is seeded with the
 * invoice's vendor id, name and phone. VendorBankDetailsHandler is its addedVendor callback, so
 * the vendor returned by the sheet comes back to the same activity.
 */
package app.invoice.callbacks

import app.contacts.AddVendorDetailsBottomSheet
import com.seldeno.android.ui.invoice.model.InvoiceDetails
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity
import kotlin.jvm.functions.Function0

class AddVendorSheetAction(private val details: InvoiceDetails, private val activity: InvoiceDetailActivity) : Function0<Unit> {

    override fun invoke()
    {
        val addBottomsheet =
            AddVendorDetailsBottomSheet.newInstance(
                vendor = InvoiceVendor(
                    vendorId = details.vendorId,
                    name = details.vendorName,
                    phoneNumber = details.vendorPhoneNumber
                ), isInvoiceWithPayment = true, isInvoiceCreated = true,
                addedVendor = VendorBankDetailsHandler(activity)
            )
        // A new sheet instance is built and shown under this fixed fragment tag on every invoke.
        addBottomsheet.show(activity.supportFragmentManager, "ADD_VENDOR_BOTTOMSHEET_FRAGMENT")
    }

}
