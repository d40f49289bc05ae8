package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tokoko.and.R;

/**
 * Binds the voucher form views. As with the other bindings here, only some of the constructor's
 * views are kept as fields, and those fields are final.
 */
public final class StoreFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SwitchMaterial notificationSwitch;
    public final AppCompatImageView storeLogoImage;
    public final TextInputLayout emailInputLayout;
    public final AppCompatTextView minPurchaseFlatDiscountError;
    public final TextInputLayout nameInputLayout;
    public final AppCompatTextView storeLinkErrorText;
    public final AppCompatImageView linkStatusIcon;
    public final TextInputLayout phoneInputLayout;
    public final AppCompatTextView phoneErrorText;
    public final AppCompatEditText addressEdit;
    public final AppCompatEditText phoneEdit;
    public final AppCompatTextView passwordLabel;
    public final AppCompatImageView locationIcon;
    public final AppCompatTextView locationText;
    public final AppCompatTextView changeLocationText;
    public final ConstraintLayout flatDiscountContainer;
    public final ProgressBar loading;
    public final ConstraintLayout percentDiscountContainer;
    public final AppCompatEditText nameEdit;
    public final AppCompatTextView descriptionText;
    public final AppCompatEditText emailEdit;
    public final AppCompatTextView maxDiscountTitle;
    public final ConstraintLayout maxDiscountContainer;
    public final AppCompatTextView footerText;
    public final MaterialToolbar toolbar;

    /**
     * The TextInputEditText children storeNameInput, storeLinkInput and phoneInput are dropped,
     * but their TextInputLayout wrappers are kept. Their text is reached through getEditText() on
     * emailInputLayout, nameInputLayout or phoneInputLayout, which returns null if the
     * layout holds no EditText. Each of these fields also keeps its own separate error TextView,
     * such as minPurchaseFlatDiscountError.
     */
    public StoreFormBinding(ConstraintLayout root, SwitchMaterial notificationSwitch, FrameLayout logoContainer,
            AppCompatTextView logoLabelText, AppCompatImageView storeLogoImage, TextInputLayout emailInputLayout,
            TextInputEditText storeNameInput, AppCompatTextView minPurchaseFlatDiscountError,
            ConstraintLayout storeNameContainer, ConstraintLayout storeLinkContainer,
            TextInputLayout nameInputLayout, TextInputEditText storeLinkInput,
            AppCompatTextView storeLinkPrefixText, AppCompatTextView storeLinkErrorText,
            ConstraintLayout phoneContainer, AppCompatImageView linkStatusIcon, TextInputLayout phoneInputLayout,
            TextInputEditText phoneInput, AppCompatTextView phoneErrorText, AppCompatEditText addressEdit,
            AppCompatEditText phoneEdit, AppCompatTextView addressTitleText,
            AppCompatTextView descriptionTitleText, AppCompatTextView passwordLabel,
            AppCompatImageView locationIcon, AppCompatTextView locationText, AppCompatTextView changeLocationText,
            ConstraintLayout flatDiscountContainer, Guideline startGuideline, Guideline endGuideline, View topDivider,
            View middleDivider, View bottomDivider, ProgressBar loading, ConstraintLayout percentDiscountContainer,
            AppCompatEditText nameEdit, AppCompatTextView descriptionText, AppCompatEditText emailEdit,
            ConstraintLayout cityContainer, AppCompatTextView postalCodeTitleText,
            AppCompatTextView maxDiscountTitle, ConstraintLayout maxDiscountContainer,
            AppCompatTextView footerText, MaterialToolbar toolbar, AppCompatTextView toolbarTitleText,
            AppCompatTextView openStoreTitleText, AppCompatTextView openStoreDescriptionText) {
        // Guidelines, dividers, title texts like toolbarTitleText and openStoreTitleText, and the
        // containers other than flatDiscountContainer and maxDiscountContainer are not stored.
        // Arguments are positional, so a run of AppCompatTextView parameters passed out of order
        // compiles and binds the wrong fields.
        this.root = root;
        this.notificationSwitch = notificationSwitch;
        this.storeLogoImage = storeLogoImage;
        this.emailInputLayout = emailInputLayout;
        this.minPurchaseFlatDiscountError = minPurchaseFlatDiscountError;
        this.nameInputLayout = nameInputLayout;
        this.storeLinkErrorText = storeLinkErrorText;
        this.linkStatusIcon = linkStatusIcon;
        this.phoneInputLayout = phoneInputLayout;
        this.phoneErrorText = phoneErrorText;
        this.addressEdit = addressEdit;
        this.phoneEdit = phoneEdit;
        this.passwordLabel = passwordLabel;
        this.locationIcon = locationIcon;
        this.locationText = locationText;
        this.changeLocationText = changeLocationText;
        this.flatDiscountContainer = flatDiscountContainer;
        this.loading = loading;
        this.percentDiscountContainer = percentDiscountContainer;
        this.nameEdit = nameEdit;
        this.descriptionText = descriptionText;
        this.emailEdit = emailEdit;
        this.maxDiscountTitle = maxDiscountTitle;
        this.maxDiscountContainer = maxDiscountContainer;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    /**
     * Binds the voucher form (coupon_detail_activity). The form holds only the views that its
     * screen and listeners read; the other views of the constructor are absent and stay null.
     */
    public static StoreFormBinding bind(View view) {
        return new StoreFormBinding(
                (ConstraintLayout) view, view.findViewById(R.id.coupon_active_switch), null, null, null,
                view.findViewById(R.id.coupon_name_layout), null,
                view.findViewById(R.id.coupon_min_purchase_error), null, null,
                view.findViewById(R.id.coupon_code_layout), null, null, null, null, null,
                view.findViewById(R.id.coupon_quota_layout), null, null,
                view.findViewById(R.id.coupon_min_purchase_input),
                view.findViewById(R.id.coupon_max_discount_input), null, null,
                view.findViewById(R.id.coupon_type_flat), null, null, null,
                view.findViewById(R.id.coupon_flat_container), null, null, null, null, null,
                view.findViewById(R.id.coupon_loading), view.findViewById(R.id.coupon_percentage_container),
                view.findViewById(R.id.coupon_flat_input), view.findViewById(R.id.coupon_type_percentage),
                view.findViewById(R.id.coupon_percentage_input), null, null,
                view.findViewById(R.id.coupon_max_discount_title),
                view.findViewById(R.id.coupon_max_discount_container), view.findViewById(R.id.coupon_save),
                view.findViewById(R.id.coupon_toolbar), null, null, null);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
