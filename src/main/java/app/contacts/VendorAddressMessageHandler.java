/*
 * Handler callback that turns a message into an address search for the vendor form. For a message
 * whose what is 100, it reads the address field from the fragment's binding. If that field holds
 * text, it shows the loading spinner, copies the text into the draft vendor's address and asks the
 * view model to fetch matches for it. The binding is read again at each step and every access is
 * null-checked, so a message that arrives when the binding is null does nothing.
 */
package app.contacts;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import app.ui.binding.ProductAddBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.seldeno.android.ui.invoice.model.InvoiceVendor;
import com.seldeno.android.utils.ExtensionKt;

import invoice.CreateInvoiceViewModel;

public final class VendorAddressMessageHandler implements Handler.Callback {
    public final InvoiceAddVendorFragment owner;

    public VendorAddressMessageHandler(InvoiceAddVendorFragment invoiceAddVendorFragment) {
        this.owner = invoiceAddVendorFragment;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        InvoiceAddVendorFragment invoiceAddVendorFragment = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "msg");
        // Other codes are ignored, and false is returned either way, so the Handler's own
        // handleMessage still runs after this callback.
        if (message.what == 100) {
            ProductAddBinding binding = invoiceAddVendorFragment.binding;
            Editable editable = null;
            AutoCompleteTextView addressView;
            Editable text;
            if (binding != null && (addressView = (MaterialAutoCompleteTextView) binding.brandDropdown) != null) {
                text = addressView.getText();
            } else {
                text = null;
            }
            // TextUtils.isEmpty treats null as empty, so a null binding or view skips the search
            // just as blank text does.
            if (!TextUtils.isEmpty(text)) {
                ProductAddBinding binding2 = invoiceAddVendorFragment.binding;
                if (binding2 != null) {
                    ProgressBar progressBar = (ProgressBar) binding2.loadingSpinner;
                    if (progressBar != null) {
                        ExtensionKt.show(progressBar);
                    }
                }
                InvoiceVendor draftVendor = invoiceAddVendorFragment.draftVendor;
                ProductAddBinding binding3 = invoiceAddVendorFragment.binding;
                AutoCompleteTextView addressView2;
                Editable editable2;
                if (binding3 != null && (addressView2 = (MaterialAutoCompleteTextView) binding3.brandDropdown) != null) {
                    editable2 = addressView2.getText();
                } else {
                    editable2 = null;
                }
                // String.valueOf turns the Editable into a plain String before it is stored on the
                // draft.
                draftVendor.setAddress(String.valueOf(editable2));
                CreateInvoiceViewModel viewModel = invoiceAddVendorFragment.getViewModel();
                ProductAddBinding binding4 = invoiceAddVendorFragment.binding;
                if (binding4 != null) {
                    AutoCompleteTextView addressView3 = (MaterialAutoCompleteTextView) binding4.brandDropdown;
                    if (addressView3 != null) {
                        editable = addressView3.getText();
                    }
                }
                // The query is read from the view again rather than reused, and it is the same
                // text just stored as the draft's address.
                viewModel.fetchAddressForSearch(String.valueOf(editable));
            }
        }
        return false;
    }
}
