/*
 * Caches the store-timings screen's views for a root that was already inflated elsewhere: bind
 * casts the given root, and the private constructor looks up each child once. Unlike the Kotlin
 * bindings here, this class has no inflate, so the caller must supply the view.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tokoko.and.R;

/** The views of activity_store_timings: back, the week's rows, save, and the loading states. */
public final class ActivityStoreTimingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull
    public final RecyclerView timingsList;
    @NonNull
    public final AppCompatTextView submitButton;
    @NonNull
    public final ProgressBar loading;

    private ActivityStoreTimingsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        // The layout ids use underscores (shimmer_view_container, timings_list, submit_button)
        // while the fields use camel case, so renaming either side means updating this mapping.
        this.shimmerViewContainer = rootView.findViewById(R.id.shimmer_view_container);
        this.timingsList = rootView.findViewById(R.id.timings_list);
        this.submitButton = rootView.findViewById(R.id.submit_button);
        this.loading = rootView.findViewById(R.id.loading);
    }

    @NonNull
    public static ActivityStoreTimingsBinding bind(@NonNull View root) {
        return new ActivityStoreTimingsBinding((ConstraintLayout) root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
