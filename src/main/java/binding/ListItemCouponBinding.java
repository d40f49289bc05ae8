/*
 * Inflates one voucher row and finds its thirteen child views once, in the private constructor, so
 * filling a row needs no further lookups. inflate always inflates the row detached and adds it to
 * the parent itself when asked. The constructor casts the row's root to MaterialCardView.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tokoko.and.R;

/**
 * Binding of one voucher row (list_item_coupon): name, code, discount, minimum purchase, remaining
 * quota, the active switch, share, edit and delete, and the lock and info icons of vouchers that
 * the shop made.
 */
public final class ListItemCouponBinding implements ViewBinding {
    @NonNull public final MaterialCardView root;
    public final AppCompatTextView couponName;
    public final SwitchMaterial activeInactiveSwitch;
    public final MaterialCardView couponCodeContainer;
    public final AppCompatTextView couponCode;
    public final AppCompatTextView couponShareButton;
    /**
     * The share options are typed as a plain View, so without a cast callers use only View methods
     * on it, such as visibility or click listeners.
     */
    public final View couponShareOptions;
    public final AppCompatTextView discountValue;
    public final AppCompatTextView minReqAmountValue;
    public final AppCompatTextView remainingQuotaValue;
    public final AppCompatImageView couponEdit;
    public final AppCompatImageView couponDelete;
    public final AppCompatImageView ivTokokoLock;
    public final AppCompatImageView ivCouponInfo;

    /**
     * The cast expects list_item_coupon's root to be a MaterialCardView. findViewById returns null
     * for an id the layout lacks, and because the fields are final they can't be filled later.
     */
    private ListItemCouponBinding(View view) {
        root = (MaterialCardView) view;
        couponName = view.findViewById(R.id.coupon_name);
        activeInactiveSwitch = view.findViewById(R.id.active_inactive_switch);
        couponCodeContainer = view.findViewById(R.id.coupon_code_container);
        couponCode = view.findViewById(R.id.coupon_code);
        couponShareButton = view.findViewById(R.id.coupon_share_button);
        couponShareOptions = view.findViewById(R.id.coupon_share_options);
        discountValue = view.findViewById(R.id.discount_value);
        minReqAmountValue = view.findViewById(R.id.min_req_amount_value);
        remainingQuotaValue = view.findViewById(R.id.remaining_quota_value);
        couponEdit = view.findViewById(R.id.coupon_edit);
        couponDelete = view.findViewById(R.id.coupon_delete);
        ivTokokoLock = view.findViewById(R.id.iv_tokoko_lock);
        ivCouponInfo = view.findViewById(R.id.iv_coupon_info);
    }

    @NonNull
    public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses the parent's layout params and returns the
        // row itself, which the constructor's cast needs; when attachToParent is true the row is
        // then added with addView, so the parent must not be null in that case.
        View view = inflater.inflate(R.layout.list_item_coupon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ListItemCouponBinding(view);
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
