/*
 * Reacts to LiveData updates for the add-product bottom sheet, and kind decides which of two jobs
 * it does. For kind 0 the value is a list of product matches. The search spinner is hidden and,
 * when the list has entries, the list becomes the dropdown of the product name field, with a click
 * handler tied to the same adapter. For any other kind the value is the product quantity as a
 * Double, and it switches the decrement button on or off. The sheet's binding is fetched again
 * before each view step, and each step is skipped while the binding is null.
 */
package invoice.bottomsheet;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.complaints.ItemClickHandler;
import app.invoice.adapters.ProductArrayAdapter;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

import databinding.InvoiceAddProductBottomsheetBinding;

/**
 * One observer class serves both streams, and the int given to the constructor fixes which branch
 * of onChanged runs for the life of the instance.
 */
public final class InvoiceChangeObserver implements Observer {
    public final int kind;
    public final InvoiceAddProductBottomSheet bottomSheet;

    public InvoiceChangeObserver(InvoiceAddProductBottomSheet invoiceAddProductBottomSheet, int i) {
        this.kind = i;
        this.bottomSheet = invoiceAddProductBottomSheet;
    }

    @Override
    public final void onChanged(Object obj) {
        InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
        InvoiceAddProductBottomsheetBinding contentBinding;
        switch (this.kind) {
            case 0: {
                ArrayList arrayList = (ArrayList) obj;
                contentBinding = invoiceAddProductBottomSheet.getBinding();
                if (contentBinding != null) {
                    ProgressBar progressBar = contentBinding.productSearchProgress;
                    if (progressBar != null) {
                        ExtensionKt.hide(progressBar);
                    }
                }
                // The spinner is hidden before this check. A null or empty result therefore ends
                // the search with no dropdown shown, and the field keeps whatever adapter it
                // already had.
                if (arrayList != null && !arrayList.isEmpty()) {
                    Context context = invoiceAddProductBottomSheet.requireContext();
                    // The adapter is built with the sheet's integer-quantity flag. This same
                    // instance is then passed to ItemClickHandler, so the click handler works with
                    // the list the dropdown shows.
                    ProductArrayAdapter productArrayAdapter = new ProductArrayAdapter(context, arrayList, invoiceAddProductBottomSheet.isIntegerQuantity());
                    contentBinding = invoiceAddProductBottomSheet.getBinding();
                    if (contentBinding != null) {
                        MaterialAutoCompleteTextView productNameInput = contentBinding.productNameInput;
                        if (productNameInput != null) {
                            productNameInput.setAdapter(productArrayAdapter);
                        }
                    }
                    contentBinding = invoiceAddProductBottomSheet.getBinding();
                    if (contentBinding != null) {
                        MaterialAutoCompleteTextView productNameInput = contentBinding.productNameInput;
                        if (productNameInput != null) {
                            // After the new adapter is set, showDropDown opens the suggestion list
                            // at once instead of waiting for more typing.
                            productNameInput.showDropDown();
                        }
                    }
                    contentBinding = invoiceAddProductBottomSheet.getBinding();
                    if (contentBinding != null) {
                        AutoCompleteTextView productNameInput = contentBinding.productNameInput;
                        if (productNameInput != null) {
                            productNameInput.setOnItemClickListener(new ItemClickHandler(invoiceAddProductBottomSheet, productArrayAdapter));
                        }
                    }
                }
                return;
            }
            default: {
                Double d = (Double) obj;
                contentBinding = invoiceAddProductBottomSheet.getBinding();
                ImageView imageView;
                if (contentBinding != null) {
                    imageView = contentBinding.decrementButton;
                } else {
                    imageView = null;
                }
                if (imageView != null) {
                    // Decrement is enabled only from one upwards, so 1.0 enables it and 0.5 disables it.
                    imageView.setEnabled(d.doubleValue() >= 1.0d);
                }
                return;
            }
        }
    }
}
