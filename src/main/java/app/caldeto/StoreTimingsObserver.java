/*
 * Reacts to the LiveData values of the store timings screen, with one action per observed value.
 * Action 0 restarts from the splash screen on true, 1 and 2 show or hide the shimmer placeholder
 * and the progress bar, and 3 sets whether submit is enabled. Action 4 builds the timings list and
 * stores its adapter in the activity, where the save click listener reads it. Action 5 shows a
 * message and closes the screen, and any higher action only shows a message. Every branch that
 * uses the view binding throws an uninitialized-property exception while the activity's binding is
 * null.
 */
package app.caldeto;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.ActivityStoreTimingsBinding;
import app.seller.SellerOptions;
import app.seller.SellerType;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldeno.android.models.CaldeTo;
import com.seldeno.android.models.Weekday;
import com.seldeno.android.ui.SplashScreen;
import com.seldeno.android.ui.store.StoreTimingsActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StoreTimingsObserver implements Observer {
    // Selects which of the callback bodies in onChanged() is executed.
    public final int action;
    public final StoreTimingsActivity activity;

    public StoreTimingsObserver(StoreTimingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The action decides how obj is cast: Boolean for 0–3, List for 4 and String for 5 and
        // above. A value of any other type throws ClassCastException.
        int action = this.action;
        // Only action 4 uses this as a flag: it becomes 1 when the list is null or empty.
        int empty = 0;
        if (action == 0) {
            StoreTimingsActivity activity = this.activity;
            Boolean flag = (Boolean) obj;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // areEqual lets both null and false pass with no effect, unlike actions 1 and 2, which
            // throw on a null value.
            if (Intrinsics.areEqual(flag, Boolean.TRUE)) {
                // Preferences are cleared before the splash screen starts, and finish() then
                // removes this screen from the back stack.
                activity.accountViewModel.getValue().preferences.clear();
                activity.startActivity(new Intent(activity, SplashScreen.class));
                activity.finish();
            }
        } else if (action == 1) {
            StoreTimingsActivity activity = this.activity;
            Boolean flag = (Boolean) obj;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // A null value throws here, so the observed source must always hold true or false.
            Intrinsics.checkNotNullExpressionValue(flag, "it");
            if (flag.booleanValue()) {
                ActivityStoreTimingsBinding binding = activity.binding;
                if (binding != null) {
                    // The shimmer animation starts before its container is shown. The false path
                    // below stops the animation before it applies gone().
                    binding.shimmerViewContainer.startShimmer();
                    // The binding is read and null-checked a second time; both checks throw the
                    // same exception.
                    ActivityStoreTimingsBinding currentBinding = activity.binding;
                    if (currentBinding != null) {
                        ShimmerFrameLayout shimmerFrameLayout = currentBinding.shimmerViewContainer;
                        Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "binding.shimmerViewContainer");
                        ExtensionKt.show(shimmerFrameLayout);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // False path: stop the animation, then apply gone() to the shimmer container.
            ActivityStoreTimingsBinding binding = activity.binding;
            if (binding != null) {
                binding.shimmerViewContainer.stopShimmer();
                ActivityStoreTimingsBinding currentBinding = activity.binding;
                if (currentBinding != null) {
                    ShimmerFrameLayout shimmerFrameLayout = currentBinding.shimmerViewContainer;
                    Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "binding.shimmerViewContainer");
                    ExtensionKt.gone(shimmerFrameLayout);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (action == 2) {
            StoreTimingsActivity activity = this.activity;
            Boolean flag = (Boolean) obj;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullExpressionValue(flag, "it");
            if (flag.booleanValue()) {
                ActivityStoreTimingsBinding binding = activity.binding;
                if (binding != null) {
                    // Action 2 changes only the progress bar; the shimmer container is left as it
                    // is.
                    ProgressBar progressBar = binding.loading;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loading");
                    ExtensionKt.show(progressBar);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ActivityStoreTimingsBinding binding = activity.binding;
            if (binding != null) {
                ProgressBar progressBar = binding.loading;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loading");
                ExtensionKt.gone(progressBar);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (action == 3) {
            StoreTimingsActivity activity = this.activity;
            Boolean flag = (Boolean) obj;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            ActivityStoreTimingsBinding binding = activity.binding;
            if (binding != null) {
                AppCompatTextView appCompatTextView = binding.submitButton;
                // A null value throws here, after the binding check has already passed.
                Intrinsics.checkNotNullExpressionValue(flag, "it");
                appCompatTextView.setEnabled(flag.booleanValue());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (action == 4) {
            StoreTimingsActivity activity = this.activity;
            List<CaldeTo> list = (List) obj;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // A null list and an empty list are handled the same way.
            if (list == null || list.isEmpty()) {
                empty = 1;
            }
            if (empty != 0) {
                ActivityStoreTimingsBinding binding = activity.binding;
                if (binding != null) {
                    // Submit is enabled here so that the seven default entries below can be saved
                    // without any edit.
                    binding.submitButton.setEnabled(true);
                    List<SellerType> sellerTypes = SellerOptions.INSTANCE.getDropshipperTypes();
                    // No saved timings: default to open all day, every day.
                    ArrayList<CaldeTo> defaultTimings = new ArrayList<>();
                    list = defaultTimings;
                    // Seven entries in Monday-to-Sunday order, each with both flags true and the
                    // range 00:00–23:59. TimingToggleListener writes the same range when 24-hour
                    // mode is switched on.
                    defaultTimings.add(new CaldeTo(Weekday.monday, true, true, "00:00", "23:59"));
                    defaultTimings.add(new CaldeTo(Weekday.tuesday, true, true, "00:00", "23:59"));
                    defaultTimings.add(new CaldeTo(Weekday.wednesday, true, true, "00:00", "23:59"));
                    defaultTimings.add(new CaldeTo(Weekday.thursday, true, true, "00:00", "23:59"));
                    defaultTimings.add(new CaldeTo(Weekday.friday, true, true, "00:00", "23:59"));
                    defaultTimings.add(new CaldeTo(Weekday.saturday, true, true, "00:00", "23:59"));
                    defaultTimings.add(new CaldeTo(Weekday.sunday, true, true, "00:00", "23:59"));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            ActivityStoreTimingsBinding binding = activity.binding;
            if (binding != null) {
                RecyclerView recyclerView = binding.timingsList;
                // A new adapter is built on every emission and replaces any earlier one in
                // activity.adapter. The activity is passed in two argument positions.
                CaldeToAdapter caldeToAdapter = new CaldeToAdapter(activity, list, activity);
                activity.adapter = caldeToAdapter;
                recyclerView.setAdapter(caldeToAdapter);
                // Orientation 1 is LinearLayoutManager.VERTICAL; false means the layout is not
                // reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (action != 5) {
            StoreTimingsActivity activity = this.activity;
            String str = (String) obj;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // A null message or a blank one such as "" or "  " shows nothing.
            if (!(str == null || StringsKt.isBlank(str))) {
                Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
            }
        } else {
            Activity activity = this.activity;
            String str = (String) obj;
            int companion = StoreTimingsActivity.COMPANION;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Unlike the branch above, the message is shown with no blank check, and then the
            // screen is finished.
            Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
