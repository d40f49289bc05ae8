/*
 * Drives the complaint filter sheet's buttons by reading and writing its selectedFilter, binding
 * and viewModel. Reset changes only state held by the sheet. Save hands the current selection to
 * the view model and closes the sheet, so resetting and then closing with kind 0 leaves the view
 * model's filter unchanged.
 */
package app.complaints;

import android.view.View;
import app.analytics.AnalyticsTracker2;
import complaints.ComplaintFilterDialog;
import databinding.ComplaintFilterBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves three buttons of the filter sheet. kind 0 calls dismiss, kind 1 resets the
 * choice, and any other kind saves it.
 */
public final class OrderFilterClickListener implements View.OnClickListener {

    public final int kind;

    public final ComplaintFilterDialog sheet;

    public OrderFilterClickListener(ComplaintFilterDialog sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ComplaintFilterDialog sheet = this.sheet;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            }
            case 1: {
                ComplaintFilterDialog sheet = this.sheet;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("order_filter_tap_reset");
                // After a reset, selectedFilter is null, and a later save passes that null to
                // filterByStatus.
                sheet.selectedFilter = null;
                ComplaintFilterBinding invoiceBinding = sheet.binding;
                // checkNotNull throws if the sheet's binding is null when the click arrives.
                Intrinsics.checkNotNull(invoiceBinding);
                // Clearing the group and then checking allRadio leaves allRadio as the only
                // checked radio.
                invoiceBinding.statusGroup.clearCheck();
                ComplaintFilterBinding invoiceBinding2 = sheet.binding;
                Intrinsics.checkNotNull(invoiceBinding2);
                invoiceBinding2.allRadio.setChecked(true);
                return;
            }
            default: {
                ComplaintFilterDialog sheet = this.sheet;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("order_filter_tap_save");
                ComplaintsViewModel viewModel = sheet.viewModel;
                if (viewModel != null) {
                    // The view model must already be set. filterByStatus runs before dismiss, so
                    // the sheet closes only after the selection has been passed on.
                    viewModel.filterByStatus(sheet.selectedFilter);
                    sheet.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }
}
