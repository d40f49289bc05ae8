/*
 * Runs one of three UI actions on a CreateInvoiceActivity, chosen by kind: kind 0 opens a bottom
 * sheet for picking the invoice's counterparty, kind 1 scrolls the form to its top, and any other
 * kind scrolls it to its bottom. Each branch reads the activity's viewModel or binding field and
 * throws UninitializedPropertyAccessException if it is still null. The runnable must therefore run
 * only after the activity has assigned those fields.
 */
package app.invoice.callbacks;

import app.analytics.AnalyticsTracker2;
import invoice.bottomsheet.InvoiceAddCustomerBottomSheet;
import com.seldeno.android.ui.invoice.model.InvoiceDirection;
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;
import app.contacts.AddVendorDetailsBottomSheet;
import invoice.CreateInvoiceViewModel;
import databinding.CreateInvoiceBinding;

public final class CreateInvoiceRunnable implements Runnable {
    public final int kind;
    public final CreateInvoiceActivity activity;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CreateInvoiceActivity createInvoiceActivity = this.activity;
                int requestCode = CreateInvoiceActivity.REQUEST_CODE;
                CreateInvoiceViewModel viewModel = createInvoiceActivity.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    // The helper above always throws; this statement only satisfies Java's flow
                    // analysis.
                    throw null;
                }
                // Compares the enum constant's name with the LiveData's current value; a null
                // value or any other type name falls through to the customer sheet.
                if (InvoiceDirection.PAYABLE.name().equals(viewModel.invoiceType.getValue())) {
                    // The arguments are positional: only the third carries activity state
                    // (isWithPayment), and the chosen vendor is reported to a SelectVendorHandler
                    // bound to this activity.
                    AddVendorDetailsBottomSheet vendorSheet = AddVendorDetailsBottomSheet.Companion.newInstance(
                            null, false, createInvoiceActivity.isWithPayment, false,
                            new SelectVendorHandler(createInvoiceActivity));
                    vendorSheet.show(createInvoiceActivity.getSupportFragmentManager(), vendorSheet.getTag());
                } else {
                    // Only the customer path logs an analytics event; opening the vendor sheet
                    // logs nothing.
                    AnalyticsTracker2.instance.logSimpleEvent("invoice_details:add_customer_button_clicked");
                    InvoiceAddCustomerBottomSheet customerSheet = InvoiceAddCustomerBottomSheet.Companion.newInstance(null,
                            new SelectReceiptHandler(createInvoiceActivity));
                    customerSheet.show(createInvoiceActivity.getSupportFragmentManager(), customerSheet.getTag());
                }
                return;
            }
            case 1: {
                CreateInvoiceActivity createInvoiceActivity = this.activity;
                int requestCode = CreateInvoiceActivity.REQUEST_CODE;
                CreateInvoiceBinding binding = createInvoiceActivity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 33 is View.FOCUS_UP, so fullScroll moves the ScrollView to its top.
                binding.scrollView.fullScroll(33);
                return;
            }
            default: {
                CreateInvoiceActivity createInvoiceActivity = this.activity;
                int requestCode = CreateInvoiceActivity.REQUEST_CODE;
                CreateInvoiceBinding binding = createInvoiceActivity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 130 is View.FOCUS_DOWN, so fullScroll moves the ScrollView to its bottom.
                binding.scrollView.fullScroll(130);
                return;
            }
        }
    }

    public CreateInvoiceRunnable(CreateInvoiceActivity createInvoiceActivity, int kind) {
        this.kind = kind;
        this.activity = createInvoiceActivity;
    }
}
