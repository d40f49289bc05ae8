/*
 * Looks up every view of the account tab in one pass in the private constructor and stores them in
 * final public fields, so observers and listeners reach them without searching the tree again.
 * inflate() inflates fragment_account and hands the root to that constructor. Alias fields are
 * assigned from fields set a few lines earlier rather than searched again, so they hold the very
 * same view objects. Java checks nothing here: for a missing id, findViewById returns null and the
 * field stays null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import account.AccountSubMenuView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldeno.android.ui.account.AccountOptionView;
import com.tokoko.and.R;

/**
 * The views of fragment_account (the account tab) under the names its fragment, observers and
 * listeners use. Several names stand for one view: the KYC sections are also the cards that open
 * the KYC screens, the keyboard row is secondaryOption, the delivery row is sectionLayoutB.
 */
public final class FragmentAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final NestedScrollView scrollContainer;
    public final AppCompatImageView ivStoreIcon;
    public final AppCompatTextView storeName;
    public final AppCompatTextView storeOwnerInfo;
    public final AppCompatTextView editAccountButton;
    public final AppCompatImageView ivBankAccountWarning;
    public final AppCompatImageView ivKycVerified;
    /** KYC: the status header and its sections (not started, in review, rejected, verified). */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout sectionLayoutE;
    public final ConstraintLayout sectionLayoutD;
    public final ConstraintLayout sectionLayoutC;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout viewKycInit;
    public final ConstraintLayout viewKycFailed;
    public final AppCompatImageView ivKycDoneNext;
    public final LinearLayout bannerContainer;
    public final ViewPager2 bannerPager;
    public final AccountSubMenuView products;
    public final AccountSubMenuView orders;
    public final AccountSubMenuView promosiOption;
    public final AccountSubMenuView deliveryOption;
    public final AccountSubMenuView sectionLayoutB;
    public final AccountSubMenuView keyboardOption;
    public final AccountSubMenuView secondaryOption;
    public final AccountSubMenuView webOption;
    public final AccountSubMenuView tokokoHelpOption;
    public final AccountOptionView footerOption;
    public final AccountOptionView otherOption;
    /** The notes shown for a while after the inventory switch: stock being updated, inventory off. */
    public final LinearLayout actionsContainer;
    public final LinearLayout detailsContainer;
    public final ProgressBar progressIndicator;
    public final AppCompatTextView logout;
    public final AppCompatTextView buildVersion;

    /**
     * Lookups run in field order, and each one searches the whole tree from root and stores the
     * first match.
     */
    private FragmentAccountBinding(@NonNull ConstraintLayout root) {
        rootView = root;
        // The shimmer container is found by the snake-case id shimmer_view_container, unlike the
        // camel-case ids used for the rest.
        shimmerViewContainer = root.findViewById(R.id.shimmer_view_container);
        scrollContainer = root.findViewById(R.id.scrollContainer);
        ivStoreIcon = root.findViewById(R.id.ivStoreIcon);
        storeName = root.findViewById(R.id.storeName);
        storeOwnerInfo = root.findViewById(R.id.storeOwnerInfo);
        editAccountButton = root.findViewById(R.id.editAccountButton);
        ivBankAccountWarning = root.findViewById(R.id.ivBankAccountWarning);
        ivKycVerified = root.findViewById(R.id.ivKycVerified);
        // headerLayout takes the view with id layoutKyc.
        headerLayout = root.findViewById(R.id.layoutKyc);
        // The letter-named sections are bound by id, not by letter order: sectionLayoutE is
        // viewKycInit, sectionLayoutD is viewKycInProgress, sectionLayoutC is viewKycFailed, and
        // footerLayout is viewKycDone.
        sectionLayoutE = root.findViewById(R.id.viewKycInit);
        sectionLayoutD = root.findViewById(R.id.viewKycInProgress);
        sectionLayoutC = root.findViewById(R.id.viewKycFailed);
        footerLayout = root.findViewById(R.id.viewKycDone);
        // viewKycInit and viewKycFailed copy the two fields assigned just above. They must stay
        // after those lines, because Java's definite-assignment rule rejects reading a blank final
        // field before it is set.
        viewKycInit = sectionLayoutE;
        viewKycFailed = sectionLayoutC;
        ivKycDoneNext = root.findViewById(R.id.ivKycDoneNext);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        bannerPager = root.findViewById(R.id.bannerPager);
        products = root.findViewById(R.id.products);
        orders = root.findViewById(R.id.orders);
        promosiOption = root.findViewById(R.id.promosiOption);
        deliveryOption = root.findViewById(R.id.deliveryOption);
        // sectionLayoutB is the delivery row itself, and secondaryOption, two lines below, is the
        // keyboard row itself. Both copy an earlier field rather than search again.
        sectionLayoutB = deliveryOption;
        keyboardOption = root.findViewById(R.id.keyboardOption);
        secondaryOption = keyboardOption;
        webOption = root.findViewById(R.id.webOption);
        tokokoHelpOption = root.findViewById(R.id.tokokoHelpOption);
        footerOption = root.findViewById(R.id.footerOption);
        otherOption = root.findViewById(R.id.otherOption);
        actionsContainer = root.findViewById(R.id.actionsContainer);
        detailsContainer = root.findViewById(R.id.detailsContainer);
        progressIndicator = root.findViewById(R.id.progressIndicator);
        logout = root.findViewById(R.id.logout);
        buildVersion = root.findViewById(R.id.buildVersion);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go to LayoutInflater unchanged. With attachToParent false, the
        // call returns the layout's own root, which the next line requires to be a
        // ConstraintLayout, and a non-null parent only supplies its layout params.
        View root = inflater.inflate(R.layout.fragment_account, parent, attachToParent);
        return new FragmentAccountBinding((ConstraintLayout) root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
