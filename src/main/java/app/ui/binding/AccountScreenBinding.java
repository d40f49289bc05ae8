/*
 * Gives callers typed, final references to the account screen's views, so they read fields instead
 * of looking each view up by id. The one constructor receives the whole view set in a fixed
 * positional order. It stores a subset of those views as public fields and keeps no reference to
 * the rest. getRoot returns the top ConstraintLayout. The class does no lookup or setup of its
 * own: the code that builds it supplies the views, and the code that holds it applies any
 * listener, adapter or text.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.seldeno.android.ui.account.AccountOptionView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once in the constructor, so the referenced views cannot change
 * after construction; pointing at a different view tree means building a new instance.
 */
public final class AccountScreenBinding implements ViewBinding {
    /**
     * getRoot returns this unchanged; its ConstraintLayout type narrows the View return type that
     * ViewBinding declares.
     */
    public final ConstraintLayout root;
    public final AppCompatTextView accountBadgeText;
    /**
     * Nine fields share the AccountOptionView type: editProfileOption, storeSettingsOption,
     * paymentOption, shippingOption, notificationOption, helpOption, privacyOption, termsOption
     * and logoutOption.
     */
    public final AccountOptionView editProfileOption;
    public final DotsIndicator bannerIndicator;
    /**
     * Of the eleven consecutive AppCompatImageView icon parameters, only iconWhatsapp,
     * actionContact, iconWeb and iconTiktok get fields; iconFacebook, iconInstagram, iconX,
     * iconYoutube, iconLinkedin, iconTelegram and iconEmail are accepted but cannot be reached
     * through this binding.
     */
    public final AppCompatImageView iconWhatsapp;
    public final AppCompatImageView actionContact;
    public final AppCompatImageView iconWeb;
    public final AppCompatImageView iconTiktok;
    public final CircleImageView storeAvatarImage;
    public final LinearLayout accountSocialActions;
    public final AccountOptionView storeSettingsOption;
    public final ConstraintLayout accountHeroPanel;
    public final LinearLayout accountInfoCards;
    public final LinearLayout accountPrimaryActions;
    public final AppCompatTextView allCategoriesChip;
    /**
     * bannerPager and bannerIndicator are separate fields; nothing in this class gives the pager
     * an adapter or attaches the indicator to it.
     */
    public final ViewPager2 bannerPager;
    public final AccountOptionView paymentOption;
    public final AccountOptionView shippingOption;
    public final AccountOptionView notificationOption;
    public final ProgressBar loadingProgress;
    public final AccountOptionView helpOption;
    public final NestedScrollView scrollContainer;
    public final ShimmerFrameLayout headerShimmer;
    public final AppCompatTextView storeNameText;
    public final AppCompatTextView storeLinkText;
    public final AccountOptionView privacyOption;
    public final AccountOptionView termsOption;
    public final ConstraintLayout headerSection;
    public final ConstraintLayout bannerSection;
    public final ConstraintLayout optionsSection;
    public final ConstraintLayout footerSection;
    public final AccountOptionView logoutOption;

    /**
     * Arguments are positional and their types repeat in long runs, such as the eleven
     * AppCompatImageView parameters from iconWhatsapp to iconEmail, so two swapped arguments still
     * compile and bind the wrong view. No argument is checked: a null is stored as given and fails
     * only when a caller dereferences that field. accountQuickActionBar, the community card views,
     * versionLabelText, versionValueText, communityHeader and bottomSection get no field.
     */
    public AccountScreenBinding(ConstraintLayout root, AppCompatTextView accountBadgeText,
            ConstraintLayout accountQuickActionBar, AccountOptionView editProfileOption, DotsIndicator bannerIndicator,
            AppCompatImageView iconWhatsapp, AppCompatImageView actionContact, AppCompatImageView iconFacebook,
            AppCompatImageView iconWeb, AppCompatImageView iconInstagram, AppCompatImageView iconX,
            AppCompatImageView iconYoutube, AppCompatImageView iconLinkedin, AppCompatImageView iconTiktok,
            AppCompatImageView iconTelegram, AppCompatImageView iconEmail, CircleImageView storeAvatarImage,
            LinearLayout accountSocialActions, AccountOptionView storeSettingsOption, ConstraintLayout accountHeroPanel,
            LinearLayout accountInfoCards, LinearLayout accountPrimaryActions, AppCompatTextView allCategoriesChip,
            ViewPager2 bannerPager, AccountOptionView paymentOption, AccountOptionView shippingOption,
            AccountOptionView notificationOption, ProgressBar loadingProgress, AccountOptionView helpOption,
            NestedScrollView scrollContainer, ShimmerFrameLayout headerShimmer, AppCompatTextView storeNameText,
            AppCompatTextView storeLinkText, AccountOptionView privacyOption, AccountOptionView termsOption,
            LinearLayout communityInfoCard, AppCompatTextView communityTitleText,
            AppCompatTextView communityDescriptionText, AppCompatTextView communityOpenText,
            AppCompatTextView communityActionWhatsapp, AppCompatTextView communityActionContact,
            AppCompatTextView versionLabelText, AppCompatTextView versionValueText, ConstraintLayout communityHeader,
            ConstraintLayout headerSection, ConstraintLayout bannerSection, ConstraintLayout optionsSection,
            ConstraintLayout footerSection, ConstraintLayout bottomSection, AccountOptionView logoutOption) {
        // Each final field must be assigned exactly once here or the class does not compile, so a
        // new field needs both a parameter and an assignment.
        this.root = root;
        this.accountBadgeText = accountBadgeText;
        this.editProfileOption = editProfileOption;
        this.bannerIndicator = bannerIndicator;
        this.iconWhatsapp = iconWhatsapp;
        this.actionContact = actionContact;
        this.iconWeb = iconWeb;
        this.iconTiktok = iconTiktok;
        this.storeAvatarImage = storeAvatarImage;
        this.accountSocialActions = accountSocialActions;
        this.storeSettingsOption = storeSettingsOption;
        this.accountHeroPanel = accountHeroPanel;
        this.accountInfoCards = accountInfoCards;
        this.accountPrimaryActions = accountPrimaryActions;
        this.allCategoriesChip = allCategoriesChip;
        this.bannerPager = bannerPager;
        this.paymentOption = paymentOption;
        this.shippingOption = shippingOption;
        this.notificationOption = notificationOption;
        this.loadingProgress = loadingProgress;
        this.helpOption = helpOption;
        this.scrollContainer = scrollContainer;
        this.headerShimmer = headerShimmer;
        this.storeNameText = storeNameText;
        this.storeLinkText = storeLinkText;
        this.privacyOption = privacyOption;
        this.termsOption = termsOption;
        this.headerSection = headerSection;
        this.bannerSection = bannerSection;
        this.optionsSection = optionsSection;
        this.footerSection = footerSection;
        this.logoutOption = logoutOption;
    }

    /**
     * Returns root with no null check, so a binding built with a null root hands null to every
     * caller of getRoot.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
