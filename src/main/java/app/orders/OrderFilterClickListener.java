/*
 * Drives the order filter sheet's buttons by reading and writing the selection fields that
 * OrderFilterFragment keeps while the sheet is open. Those fields stay local to the fragment until
 * the apply branch copies all five into the OrderViewModel filters. Apply then resets the loaded
 * orders and launches a fresh fetch in the view model's scope. Reset only clears the fragment's
 * fields and views, so the list is unaffected until apply is tapped.
 */
package app.orders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import app.analytics.AnalyticsTracker2;
import app.ui.binding.ContentBinding;
import app.ui.binding.FilterBinding;

import com.tokoko.and.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the buttons of the order filter sheet, chosen by kind. 0 and 1 open the start and end
 * date pickers, 2 runs dismiss, 3 resets every filter, and anything else applies the filters.
 */
public final class OrderFilterClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Every branch acts on this one fragment; the kind given to the constructor alone decides
     * which branch runs.
     */
    public final OrderFilterFragment fragment;

    public OrderFilterClickListener(OrderFilterFragment fragment, int defaultIntValue) {
        this.kind = defaultIntValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                OrderFilterFragment fragment = this.fragment;
                int num = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The localized title and a fixed key go to showDatePicker; branch 1 passes
                // end_date in its place, and those are the only two keys used here.
                String string = fragment.getString(R.string.start_date);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.start_date)");
                fragment.showDatePicker(string, "start_date");
                return;
            case 1:
                OrderFilterFragment fragment2 = this.fragment;
                int num2 = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                String string2 = fragment2.getString(R.string.end_date);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.end_date)");
                fragment2.showDatePicker(string2, "end_date");
                return;
            case 2:
                // Only dismiss is called, so the base BottomSheetDialogFragment type is enough
                // here.
                com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.fragment;
                int num3 = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            case 3:
                OrderFilterFragment fragment3 = this.fragment;
                int num4 = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // The reset event is logged before anything changes, so it fires even when the
                // binding is gone.
                AnalyticsTracker2.instance.logSimpleEvent("order_filter_tap_reset");
                // Null means unset, matching what the checked-change listener stores for an
                // unmatched id.
                fragment3.orderStatus = null;
                fragment3.deliveryType = null;
                fragment3.transactionType = null;
                FilterBinding filterBinding = fragment3.binding;
                RadioGroup radioGroup;
                // Each view step reads fragment3.binding afresh and skips when the binding or the
                // view is null. Once the view is destroyed, reset still clears the stored fields
                // but touches no widget.
                if (!(filterBinding == null || (radioGroup = filterBinding.o) == null)) {
                    radioGroup.clearCheck();
                }
                FilterBinding filterBinding2 = fragment3.binding;
                RadioGroup radioGroup2;
                if (!(filterBinding2 == null || (radioGroup2 = filterBinding2.d) == null)) {
                    radioGroup2.clearCheck();
                }
                FilterBinding filterBinding3 = fragment3.binding;
                RadioButton radioButton3 = filterBinding3 != null ? filterBinding3.l : null;
                if (radioButton3 != null) {
                    radioButton3.setChecked(true);
                }
                FilterBinding filterBinding4 = fragment3.binding;
                RadioButton radioButton4 = filterBinding4 != null ? filterBinding4.g : null;
                if (radioButton4 != null) {
                    radioButton4.setChecked(true);
                }
                FilterBinding filterBinding5 = fragment3.binding;
                SwitchCompat switchCompat = filterBinding5 != null ? filterBinding5.p : null;
                if (switchCompat != null) {
                    switchCompat.setChecked(false);
                }
                // The dates are nulled directly and the labels are rewritten by hand below,
                // instead of through updateDateLabels, putting the placeholder strings back.
                fragment3.startDate = null;
                fragment3.endDate = null;
                FilterBinding filterBinding6 = fragment3.binding;
                ContentBinding contentBinding;
                AppCompatTextView appCompatTextView2 = null;
                AppCompatTextView appCompatTextView3 = (filterBinding6 == null || (contentBinding = filterBinding6.n) == null) ? null : (AppCompatTextView) contentBinding.j;
                if (appCompatTextView3 != null) {
                    appCompatTextView3.setText(fragment3.getString(R.string.start_date));
                }
                FilterBinding filterBinding7 = fragment3.binding;
                ContentBinding contentBinding2;
                AppCompatTextView appCompatTextView;
                // The end label is looked up the same null-tolerant way as the start label,
                // through the nested content binding.
                if (!(filterBinding7 == null || (contentBinding2 = filterBinding7.n) == null || (appCompatTextView = (AppCompatTextView) contentBinding2.c) == null)) {
                    appCompatTextView2 = appCompatTextView;
                }
                if (appCompatTextView2 != null) {
                    appCompatTextView2.setText(fragment3.getString(R.string.end_date));
                    return;
                }
                return;
            default:
                OrderFilterFragment fragment4 = this.fragment;
                int num5 = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                // The save event is logged before the viewModel check, so it is recorded even when
                // the throw below follows.
                AnalyticsTracker2.instance.logSimpleEvent("order_filter_tap_save");
                OrderViewModel orderViewModel = fragment4.viewModel;
                // A null viewModel means it was never set;
                // throwUninitializedPropertyAccessException then throws, no filter is applied and
                // the sheet stays open.
                if (orderViewModel != null) {
                    // Read all selections first; updating the view model may notify observers
                    String orderStatus = fragment4.orderStatus;
                    String deliveryType = fragment4.deliveryType;
                    String transactionType = fragment4.transactionType;
                    Long startDate = fragment4.startDate;
                    Long endDate = fragment4.endDate;
                    orderViewModel.orderStatusFilter.l(orderStatus);
                    orderViewModel.deliveryTypeFilter.l(deliveryType);
                    orderViewModel.transactionTypeFilter.l(transactionType);
                    orderViewModel.startDateFilter.l(startDate);
                    orderViewModel.endDateFilter.l(endDate);
                    // All five filters are set before the reset, and the reset runs before the
                    // fetch starts. The fetch is launched and not awaited before dismiss runs.
                    orderViewModel.resetOrders();
                    // FetchOrdersAction gets the view model and null as its second argument;
                    // launch returns at once with the default context and start mode.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(orderViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchOrdersAction(orderViewModel, null));
                    fragment4.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                // Never reached: the call above always throws.
                throw null;
        }
    }

}
