/*
 * Handles clicks inside FilterBottomSheetFragment, with the constructor's action value choosing
 * between closing the sheet and resetting its filters. Reset logs the product_filter_tap_reset
 * event, empties the sheet's selectedValues and unchecks every box in its checkBoxes list. It then
 * unchecks the digital-product, stock-available and stock-unavailable checkboxes held by the
 * binding.
 */
package app.product;

import android.view.View;
import android.widget.CheckBox;


import app.analytics.AnalyticsTracker2;
import app.ui.binding.AddVendorsBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 calls dismiss. Any other value resets all filters and does not call dismiss, so the sheet stays
 * open.
 */
public final class FilterSheetClickListener implements View.OnClickListener {
    public final int action;
    public final FilterBottomSheetFragment sheet;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment this$0 = sheet;
                int i = FilterBottomSheetFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            default:
                FilterBottomSheetFragment this$02 = sheet;
                int i2 = FilterBottomSheetFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("product_filter_tap_reset");
                // The stored selection is emptied first, and the boxes are then unchecked to match
                // it.
                this$02.selectedValues.clear();
                for (CheckBox checkbox : this$02.checkBoxes) {
                    checkbox.setChecked(false);
                }
                AddVendorsBinding addVendorsBinding = this$02.binding;
                // binding must be non-null here; checkNotNull throws a NullPointerException
                // otherwise, after the list boxes are already unchecked but before any of the
                // three fixed boxes is.
                Intrinsics.checkNotNull(addVendorsBinding);
                addVendorsBinding.digitalProductCheckbox.setChecked(false);
                AddVendorsBinding addVendorsBinding2 = this$02.binding;
                Intrinsics.checkNotNull(addVendorsBinding2);
                addVendorsBinding2.stockAvailableCheckbox.setChecked(false);
                AddVendorsBinding addVendorsBinding3 = this$02.binding;
                Intrinsics.checkNotNull(addVendorsBinding3);
                addVendorsBinding3.stockUnavailableCheckbox.setChecked(false);
                return;
        }
    }

    public FilterSheetClickListener(FilterBottomSheetFragment filterBottomSheetFragment, int i) {
        this.action = i;
        this.sheet = filterBottomSheetFragment;
    }
}
