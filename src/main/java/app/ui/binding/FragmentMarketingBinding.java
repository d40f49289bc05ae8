/*
 * Stores the marketing screen's views, all supplied through one public constructor: no lookup runs
 * here, and the @NonNull on root is an annotation for tools, not a runtime check. Fields mirror
 * the parameters one for one in the same alphabetical order, and getRoot returns the first
 * argument.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the marketing tools screen (fragment_marketing): one card per tool (WhatsApp status,
 * posters, business card, QR code, vouchers) with its logo and title, the locks of the status and
 * poster cards, and the back button.
 */
public final class FragmentMarketingBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    public final MaterialCardView businessCardMarketingLayout;
    public final AppCompatImageView businessCardMarketingLogo;
    public final AppCompatTextView businessCardTitle;
    public final MaterialCardView couponsMarketingLayout;
    public final AppCompatImageView couponsMarketingLogo;
    public final AppCompatTextView couponsTitle;
    public final AppCompatImageView ivBack;
    /**
     * linearLayout7 is the only LinearLayout among the parameters, so it alone cannot be swapped
     * with a same-typed neighbour.
     */
    public final LinearLayout linearLayout7;
    public final AppCompatTextView qrCodeTitle;
    public final MaterialCardView qrMarketingLayout;
    public final AppCompatImageView qrMarketingLogo;
    public final MaterialCardView socialMediaMarketingLayout;
    public final AppCompatImageView socialMediaMarketingLock;
    public final AppCompatImageView socialMediaMarketingLogo;
    /**
     * verticalCenter is a Guideline, which positions other views and draws nothing itself.
     */
    public final Guideline verticalCenter;
    public final MaterialCardView waMarketingLayout;
    public final AppCompatImageView waMarketingLock;
    public final AppCompatImageView waMarketingLogo;
    public final AppCompatTextView waPosterTitle;
    public final AppCompatTextView waStatusTitle;

    /**
     * The twenty views after root come in alphabetical rather than screen order, with five
     * MaterialCardViews, eight AppCompatImageViews and five AppCompatTextViews among them;
     * neighbours such as socialMediaMarketingLock and socialMediaMarketingLogo, or waMarketingLock
     * and waMarketingLogo, share a type, so swapping them compiles and puts a lock image in a logo
     * field.
     */
    public FragmentMarketingBinding(@NonNull ConstraintLayout root,
            MaterialCardView businessCardMarketingLayout, AppCompatImageView businessCardMarketingLogo,
            AppCompatTextView businessCardTitle, MaterialCardView couponsMarketingLayout,
            AppCompatImageView couponsMarketingLogo, AppCompatTextView couponsTitle, AppCompatImageView ivBack,
            LinearLayout linearLayout7, AppCompatTextView qrCodeTitle, MaterialCardView qrMarketingLayout,
            AppCompatImageView qrMarketingLogo, MaterialCardView socialMediaMarketingLayout,
            AppCompatImageView socialMediaMarketingLock, AppCompatImageView socialMediaMarketingLogo,
            Guideline verticalCenter, MaterialCardView waMarketingLayout, AppCompatImageView waMarketingLock,
            AppCompatImageView waMarketingLogo, AppCompatTextView waPosterTitle, AppCompatTextView waStatusTitle) {
        // All fields are final, so these assignments are the only place they can be set; a
        // misplaced argument can be corrected only at the call site, not by reassigning later.
        this.root = root;
        this.businessCardMarketingLayout = businessCardMarketingLayout;
        this.businessCardMarketingLogo = businessCardMarketingLogo;
        this.businessCardTitle = businessCardTitle;
        this.couponsMarketingLayout = couponsMarketingLayout;
        this.couponsMarketingLogo = couponsMarketingLogo;
        this.couponsTitle = couponsTitle;
        this.ivBack = ivBack;
        this.linearLayout7 = linearLayout7;
        this.qrCodeTitle = qrCodeTitle;
        this.qrMarketingLayout = qrMarketingLayout;
        this.qrMarketingLogo = qrMarketingLogo;
        this.socialMediaMarketingLayout = socialMediaMarketingLayout;
        this.socialMediaMarketingLock = socialMediaMarketingLock;
        this.socialMediaMarketingLogo = socialMediaMarketingLogo;
        this.verticalCenter = verticalCenter;
        this.waMarketingLayout = waMarketingLayout;
        this.waMarketingLock = waMarketingLock;
        this.waMarketingLogo = waMarketingLogo;
        this.waPosterTitle = waPosterTitle;
        this.waStatusTitle = waStatusTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object as the public root field, the first constructor argument.
        return root;
    }
}
