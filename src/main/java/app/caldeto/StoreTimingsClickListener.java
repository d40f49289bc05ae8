/*
 * Handles the two taps on the store timings screen. Action 0 goes back the same way the system
 * back key does. Any other action logs a "store_time_save" event and hands the adapter's current
 * timings to the view model to be saved. The save does nothing while the activity has no adapter
 * or the adapter holds no list; the shown code assigns that adapter in StoreTimingsObserver's
 * action 4.
 */
package app.caldeto;

import android.view.View;


import app.analytics.AnalyticsTracker2;

import com.seldeno.android.models.CaldeTo;
import com.seldeno.android.ui.store.StoreTimingsActivity;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class StoreTimingsClickListener implements View.OnClickListener {
    // Selects which of the callback bodies in onClick() is executed.
    public final int action;
    public final StoreTimingsActivity activity;

    public StoreTimingsClickListener(StoreTimingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action == 0) {
            StoreTimingsActivity activity = this.activity;
            int companion = StoreTimingsActivity.COMPANION;
            // Throws if the listener was built with a null activity, before any work is done.
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.onBackPressed();
        } else {
            StoreTimingsActivity activity = this.activity;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            AnalyticsTracker2.instance.logSimpleEvent("store_time_save");
            // The adapter and its list are read when the tap happens, not when the listener is
            // built, so the save sees whatever list the adapter holds at that moment.
            CaldeToAdapter adapter = activity.adapter;
            if (adapter != null) {
                List<CaldeTo> list = adapter.timings;
                if (list != null) {
                    StoreViewModel viewModel = activity.getViewModel();
                    Objects.requireNonNull(viewModel);
                    viewModel.errorState.setValue(Boolean.TRUE);
                    viewModel.savingState.setValue(Boolean.FALSE);
                    // Saves the timings in the view model's coroutine scope.
                    viewModel.updateStoreTimings(list);
                }
            }
        }
    }
}
