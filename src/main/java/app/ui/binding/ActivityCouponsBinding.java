/*
 * Wraps an inflated voucher-list root so screens reach its children through fields: bind hands the
 * view to the private constructor, which casts it to the root and looks up each of the five
 * children once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tokoko.and.R;

/**
 * Binding of the voucher list (activity_coupons): the list, its empty state, progress, back and
 * the button that makes a new voucher.
 */
public final class ActivityCouponsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    public final AppCompatImageView ivBack;
    public final RecyclerView couponsRv;
    public final LinearLayout emptyCouponsView;
    public final ProgressBar loading;
    public final MaterialButton createCoupon;

    private ActivityCouponsBinding(View view) {
        // The cast throws ClassCastException unless bind receives a ConstraintLayout, so bind must
        // get the layout's own root.
        root = (ConstraintLayout) view;
        // findViewById returns null for an id that is not in the tree, so these fields can be null
        // instead of failing here, unlike AddCategoryBinding's find.
        ivBack = view.findViewById(R.id.ivBack);
        couponsRv = view.findViewById(R.id.coupons_rv);
        emptyCouponsView = view.findViewById(R.id.empty_coupons_view);
        loading = view.findViewById(R.id.loading);
        createCoupon = view.findViewById(R.id.create_coupon);
    }

    @NonNull
    public static ActivityCouponsBinding bind(@NonNull View view) {
        return new ActivityCouponsBinding(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
