/*
 * One click listener type serves several controls of TopSetupFragment, the action code picking
 * what a click does: 0 goes back, 1 posts false to the success LiveData when the container layout
 * is visible, 2 logs an event and opens the due-date dialog, and any other value logs an event and
 * navigates to the customers screen. Case 2 is where the dialog's input gets a DaysInputWatcher
 * and its save button a DialogClickListener with code 0, so tenure changes flow from here into
 * that class. Case 1 needs the fragment's viewModel initialized, otherwise Kotlin's
 * uninitialized-property exception is thrown.
 */
package ellavel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.analytics.AnalyticsTracker2;
import app.analytics.AnalyticsTracker2.EventParams;
import logging.Logger;
import app.ui.binding.ConfettiScreenBinding;

import com.tokoko.and.R;
import com.seldeno.android.ui.term_payment.TopSetupFragment;
import com.seldeno.android.utils.InputFilterMinMax;

import org.json.JSONException;

public final class TopSetupClickListener implements View.OnClickListener {

@Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                TopSetupFragment fragment = this.fragment;
                int defaultIndex = TopSetupFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                fragment.requireActivity().onBackPressed();
                return;
            case 1:
                TopSetupFragment fragment1 = this.fragment;
                int defaultIndex1 = TopSetupFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment1, "this$0");
                ConfettiScreenBinding binding = fragment1.binding;
                boolean z = false;
                if (binding != null) {
                    View containerLayout = binding.containerLayout;
                    // 0 is View.VISIBLE; INVISIBLE (4) or GONE (8), or a null binding or layout,
                    // leave z false and the click does nothing.
                    if (containerLayout != null && containerLayout.getVisibility() == 0) {
                        z = true;
                    }
                }
                if (z) {
                    CustomersViewModel viewModel = fragment1.viewModel;
                    if (viewModel != null) {
                        // postValue may be called from any thread and delivers the value later on
                        // the main thread.
                        viewModel.getSuccessLive().postValue(Boolean.FALSE);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            case 2:
                TopSetupFragment fragment2 = this.fragment;
                int defaultIndex2 = TopSetupFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                EventParams event = new EventParams();
                try {
                    // lets the checked JSONException be caught here
                    if (false) {
                        throw (JSONException) null;
                    }
                    // Same event name as the default branch; only this section value, "tenure"
                    // versus "customer_management", tells the two apart.
                    event.put("section", "tenure");
                } catch (JSONException e) {
                    Logger.INSTANCE.logException(e);
                }
                AnalyticsTracker2.instance.logEvent("top_edit_settings_initiated", event);
                // getContext is null when the fragment is detached; dialog then stays null and
                // every later step is skipped without an exception.
                Context context = fragment2.getContext();
                Dialog dialog = null;
                if (context != null) {
                    Dialog dialog2 = new Dialog(context);
                    // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
                    // or the platform throws.
                    dialog2.requestWindowFeature(1);
                    Window window = dialog2.getWindow();
                    if (window != null) {
                        // A ColorDrawable of 0 is fully transparent, so only the layout's own
                        // background shows around the content.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    dialog2.setContentView(R.layout.dialog_change_top_due_date);
                    dialog2.setCancelable(true);
                    dialog2.show();
                    dialog = dialog2;
                }
                // Both lookups are null when dialog is null or the ids are not in the inflated
                // layout.
                AppCompatEditText appCompatEditText = dialog != null ? (AppCompatEditText) dialog.findViewById(R.id.due_date_input) : null;
                AppCompatTextView appCompatTextView = dialog != null ? (AppCompatTextView) dialog.findViewById(R.id.btnSaveDueDate) : null;
                if (appCompatEditText != null) {
                    appCompatEditText.setFilters(new InputFilter[]{new InputFilterMinMax("1", "90")});
                }
                if (appCompatEditText != null) {
                    // The current dueDaysLimit is the starting text; the watcher is added only
                    // afterwards, so this initial text does not reach it.
                    appCompatEditText.setText(String.valueOf(fragment2.dueDaysLimit));
                }
                if (appCompatEditText != null) {
                    appCompatEditText.addTextChangedListener(new DaysInputWatcher(appCompatTextView, fragment2));
                }
                if (appCompatTextView != null) {
                    // dialog is non-null here, because the text view could only be found through
                    // it, which DialogClickListener needs for dismiss.
                    appCompatTextView.setOnClickListener(new DialogClickListener(fragment2, dialog, 0));
                }
                return;
            default:
                TopSetupFragment fragment3 = this.fragment;
                int defaultIndex3 = TopSetupFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment3, "this$0");
                EventParams event3 = new EventParams();
                try {
                    // lets the checked JSONException be caught here
                    if (false) {
                        throw (JSONException) null;
                    }
                    event3.put("section", "customer_management");
                } catch (JSONException e) {
                    Logger.INSTANCE.logException(e);
                }
                AnalyticsTracker2.instance.logEvent("top_edit_settings_initiated", event3);
                // No arguments and no navigation options are passed to the destination.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment3).navigate(R.id.action_topSetupFragment_to_topCustomersFragment, null, null);
                return;
        }
    }

/**
 * Set once from clickId and read on every click to pick the branch.
 */
public final int action;

public final TopSetupFragment fragment;

 public TopSetupClickListener(TopSetupFragment topSetupFragment, int clickId) {
        this.action = clickId;
        this.fragment = topSetupFragment;
    }




}
