/*
 * Buttons of an add-on selection dialog that work on the fragment's quantity field, the state
 * every branch shares. Action 0 closes the dialog, and actions 1 and 2 step the quantity up or
 * down, show it in the input and recompute the total. Any other action stores the quantity for the
 * product in the shared view model and then closes the dialog.
 */
package app.addons;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.analytics.AnalyticsTracker2;
import com.seldeno.android.models.Products;
import app.ui.binding.InvoiceBinding;

import java.util.HashMap;
import java.util.Map;

public final class QuantityClickListener implements View.OnClickListener {
    // Selects which click handler this instance runs.
    public final int action;
    public final AddOnsSelectionFragment fragment;

    public QuantityClickListener(AddOnsSelectionFragment addOnsSelectionFragment, int action) {
        this.action = action;
        this.fragment = addOnsSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Action 0 and the default branch both end by calling dismiss on the fragment.
            case 0: {
                AddOnsSelectionFragment fragment = this.fragment;
                fragment.dismiss();
                return;
            }
            case 1: {
                AddOnsSelectionFragment fragment = this.fragment;
                // The pre-increment stores the new value before it is displayed; no upper limit is
                // applied here.
                int quantity = ++fragment.quantity;
                InvoiceBinding binding = fragment.binding;
                // If binding or its input is null, the text update is skipped, but updateTotal
                // still runs.
                if (binding != null) {
                    EditText quantityInput = (AppCompatEditText) binding.inputField;
                    if (quantityInput != null) {
                        quantityInput.setText(String.valueOf(quantity));
                    }
                }
                fragment.updateTotal();
                return;
            }
            case 2: {
                AddOnsSelectionFragment fragment = this.fragment;
                // Decrement first, then clamp: from 0 a tap gives -1, which is reset to 0, so the
                // quantity never goes negative.
                if (--fragment.quantity < 0) {
                    fragment.quantity = 0;
                }
                InvoiceBinding binding = fragment.binding;
                if (binding != null) {
                    EditText quantityInput = (AppCompatEditText) binding.inputField;
                    if (quantityInput != null) {
                        quantityInput.setText(String.valueOf(fragment.quantity));
                    }
                }
                fragment.updateTotal();
                return;
            }
            default: {
                AddOnsSelectionFragment fragment = this.fragment;
                AnalyticsTracker2.instance.logSimpleEvent("pos_tap_add_addon");
                CreateBuyerOrderViewModel viewModel = fragment.viewModelLazy.getValue();
                Products product = fragment.product;
                int quantity = fragment.quantity;
                Map<String, Integer> quantities = (HashMap<String, Integer>) viewModel.quantitiesData.getValue();
                // If the map is null, the quantity isn't recorded, yet the product still goes into
                // cartProducts and null is passed to setValue.
                if (quantities != null) {
                    // The map is changed in place, and setValue below republishes that same map
                    // object so LiveData observers are notified.
                    quantities.put(product.getProductId(), quantity);
                }
                // The product is registered by id next to its quantity, even when that quantity is
                // 0.
                viewModel.productsById.put(product.getProductId(), product);
                ((androidx.lifecycle.MutableLiveData) viewModel.quantitiesData).setValue(quantities);
                fragment.dismiss();
                return;
            }
        }
    }
}
