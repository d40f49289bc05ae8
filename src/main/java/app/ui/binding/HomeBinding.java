/*
 * Wraps the views of the home screen, whose root is a NestedScrollView, in a view binding whose
 * fields are all final and set once by a single constructor. The constructor stores part of its
 * many view arguments under generic names, then sets a second group of id-style names that point
 * at those same views or at other arguments. Three count text views are not passed in but looked
 * up by id under the scroll view while the constructor runs. getRoot returns the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.seldeno.android.ui.home.HomeHeaderView;
import com.tokoko.and.R;

/**
 * All fields are final, so each alias stays fixed for the binding's lifetime, and every field,
 * including the three found by id, must be assigned in the constructor.
 */
public final class HomeBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root of the whole tree; getRoot returns it and the constructor searches under it for the
     * three count views.
     */
    public final NestedScrollView scrollView;
    public final AppCompatTextView titleText, subtitleText, labelText, valueText, sectionTitleText, captionText, infoText;
    public final AppCompatTextView footerText, linkText;
    public final CardView primaryCard, secondaryCard, featureCard, promoCard, infoCard, actionCard;
    public final DotsIndicator dotsIndicator;
    public final HomeHeaderView headerView;
    public final AppCompatImageView leadingImage, trailingImage;
    public final ConstraintLayout rootLayout, contentLayout;
    public final LinearLayout topRow, bottomRow;
    public final ViewPager2 pager;
    public final View dividerView;
    public final ShimmerFrameLayout shimmerView;
    /**
     * Nine grid cells, named by row and column, each stored again below under one or two
     * screen-specific names.
     */
    public final ConstraintLayout topLeftItem, topCenterItem, topRightItem, middleLeftItem, middleCenterItem, middleRightItem, bottomLeftItem;
    public final ConstraintLayout bottomCenterItem, bottomRightItem;

    /**
     * The same views under the names the home fragment, its observer and its click listeners use
     * (the ids of fragment_home); the observer's three counts are views of their own, found by id.
     */
    public final AppCompatTextView allCustomers, tvRequestCount, homeNoticeText, orders, tvOrderCount;
    public final AppCompatTextView productViews, tvProductViews, revenue, tvPendingBalance, storeLink, tvStoreLink;
    public final AppCompatTextView textView8, tvMyBalance, tvBalance, tvPickUp, tvStoreInfo, tvTopStatus;
    public final CardView cardStoreLink, storeCard, cardTop, incomeCard, orderCard, productViewsContainer;
    public final CardView storeViewsContainer, cardX;
    public final DotsIndicator carouselIndicator;
    public final HomeHeaderView headerLayout, homeHeader;
    public final AppCompatImageView ivAddOrder, ivPickup;
    public final ConstraintLayout layoutKyc, llKycStatus, shareStoreLayout, viewBalance, viewDashboard, statsLayout;
    public final ConstraintLayout viewDeliverySetting, viewKycDone, llKYCActivated, viewKycFailed, llKycRejected;
    public final ConstraintLayout viewKycInProgress, llKycPendingVerification, viewKycInit, llKycPending, viewMain, viewOrder;
    public final View redDot, indicatorView;
    public final LinearLayout llDisabledDigitalPayments, marketingBannerContainer, carouselContainer;
    public final ViewPager2 marketingBannerViewpager, carouselPager;
    public final ShimmerFrameLayout shimmerViewContainer, shimmerLayout;

    /**
     * Arguments bind by position and long runs of them share one type, such as the
     * AppCompatTextView labels in the middle of the list, so a call that swaps two of them
     * compiles and only shows as a wrong view on screen.
     */
    public HomeBinding(
            NestedScrollView scrollView,
            AppCompatTextView unusedHeaderTitle,
            AppCompatTextView unusedHeaderSubtitle,
            AppCompatTextView unusedHeaderCaption,
            AppCompatTextView titleText,
            CardView unusedBannerCard,
            CardView primaryCard,
            CardView secondaryCard,
            DotsIndicator dotsIndicator,
            View unusedHeaderDivider,
            HomeHeaderView headerView,
            AppCompatTextView subtitleText,
            CardView featureCard,
            AppCompatImageView unusedBannerImage,
            AppCompatImageView unusedArrowImage,
            AppCompatImageView leadingImage,
            AppCompatImageView unusedTopLeftIcon,
            AppCompatImageView unusedTopCenterIcon,
            AppCompatImageView unusedTopRightIcon,
            AppCompatImageView unusedMiddleLeftIcon,
            AppCompatImageView unusedMiddleCenterIcon,
            AppCompatImageView unusedMiddleRightIcon,
            AppCompatImageView unusedBottomLeftIcon,
            AppCompatImageView unusedBottomCenterIcon,
            AppCompatImageView trailingImage,
            ConstraintLayout rootLayout,
            View unusedSpacer,
            LinearLayout topRow,
            LinearLayout bottomRow,
            ViewPager2 pager,
            CardView promoCard,
            AppCompatTextView labelText,
            AppCompatTextView valueText,
            CardView infoCard,
            View dividerView,
            AppCompatTextView sectionTitleText,
            ConstraintLayout contentLayout,
            ShimmerFrameLayout shimmerView,
            AppCompatTextView captionText,
            CardView actionCard,
            AppCompatTextView infoText,
            AppCompatTextView unusedTopLeftLabel,
            AppCompatTextView unusedTopCenterLabel,
            AppCompatTextView unusedTopRightLabel,
            AppCompatTextView unusedMiddleLeftLabel,
            AppCompatTextView unusedMiddleCenterLabel,
            AppCompatTextView unusedMiddleRightLabel,
            AppCompatTextView unusedBottomLeftLabel,
            AppCompatTextView unusedBottomCenterLabel,
            AppCompatTextView unusedBottomRightLabel,
            AppCompatTextView footerText,
            AppCompatTextView unusedPromoTitle,
            AppCompatTextView unusedPromoSubtitle,
            AppCompatTextView unusedPromoCaption,
            AppCompatTextView unusedPromoAction,
            AppCompatTextView linkText,
            View unusedTopDivider,
            View unusedBottomDivider,
            ConstraintLayout topLeftItem,
            View unusedMiddleDivider,
            ConstraintLayout topCenterItem,
            ConstraintLayout topRightItem,
            ConstraintLayout middleLeftItem,
            ConstraintLayout middleCenterItem,
            ConstraintLayout middleRightItem,
            ConstraintLayout bottomLeftItem,
            ConstraintLayout bottomCenterItem,
            ConstraintLayout bottomRightItem,
            ConstraintLayout unusedExtraStartItem,
            ConstraintLayout unusedExtraCenterItem,
            ConstraintLayout unusedExtraEndItem
    ) {
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.dotsIndicator = dotsIndicator;
        this.headerView = headerView;
        this.subtitleText = subtitleText;
        this.featureCard = featureCard;
        this.leadingImage = leadingImage;
        this.trailingImage = trailingImage;
        this.rootLayout = rootLayout;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.pager = pager;
        this.promoCard = promoCard;
        this.labelText = labelText;
        this.valueText = valueText;
        this.infoCard = infoCard;
        this.dividerView = dividerView;
        this.sectionTitleText = sectionTitleText;
        this.contentLayout = contentLayout;
        this.shimmerView = shimmerView;
        this.captionText = captionText;
        this.actionCard = actionCard;
        this.infoText = infoText;
        this.footerText = footerText;
        this.linkText = linkText;
        this.topLeftItem = topLeftItem;
        this.topCenterItem = topCenterItem;
        this.topRightItem = topRightItem;
        this.middleLeftItem = middleLeftItem;
        this.middleCenterItem = middleCenterItem;
        this.middleRightItem = middleRightItem;
        this.bottomLeftItem = bottomLeftItem;
        this.bottomCenterItem = bottomCenterItem;
        this.bottomRightItem = bottomRightItem;
        // From here on each id-style name is set from a constructor parameter, except the three
        // count views, which come from a lookup.
        this.allCustomers = titleText;
        // findViewById searches scrollView and everything under it and returns null when no view
        // has that id, so this field can be null; if the view it finds is not an
        // AppCompatTextView, the implicit cast of the generic result throws ClassCastException
        // while the binding is built.
        this.tvRequestCount = scrollView.findViewById(R.id.tvRequestCount);
        this.homeNoticeText = subtitleText;
        this.orders = labelText;
        // Same lookup as tvRequestCount, with the same null and cast behaviour; tvProductViews
        // below works the same way.
        this.tvOrderCount = scrollView.findViewById(R.id.tvOrderCount);
        this.productViews = valueText;
        this.tvProductViews = scrollView.findViewById(R.id.tvProductViews);
        // revenue and tvPendingBalance are one view, the one passed as sectionTitleText; the same
        // pairing holds for each chained assignment below.
        this.revenue = this.tvPendingBalance = sectionTitleText;
        this.storeLink = this.tvStoreLink = captionText;
        this.textView8 = infoText;
        this.tvMyBalance = this.tvBalance = footerText;
        // These are the only fields that keep the views passed as unusedPromoTitle and
        // unusedPromoCaption; the same holds below for unusedBannerCard, unusedBannerImage and
        // unusedBottomCenterIcon.
        this.tvPickUp = unusedPromoTitle;
        this.tvStoreInfo = unusedPromoCaption;
        this.tvTopStatus = linkText;
        // cardStoreLink and storeCard come from unusedBannerCard, not from primaryCard, which is
        // cardTop.
        this.cardStoreLink = this.storeCard = unusedBannerCard;
        this.cardTop = primaryCard;
        this.incomeCard = featureCard;
        this.orderCard = promoCard;
        this.productViewsContainer = infoCard;
        this.storeViewsContainer = this.cardX = actionCard;
        this.carouselIndicator = dotsIndicator;
        this.headerLayout = this.homeHeader = headerView;
        this.ivAddOrder = unusedBannerImage;
        this.ivPickup = unusedBottomCenterIcon;
        // layoutKyc and llKycStatus are the ConstraintLayout passed as rootLayout; getRoot returns
        // scrollView instead.
        this.layoutKyc = this.llKycStatus = rootLayout;
        this.shareStoreLayout = contentLayout;
        this.viewBalance = topLeftItem;
        this.viewDashboard = this.statsLayout = topCenterItem;
        this.viewDeliverySetting = topRightItem;
        // Each of the four KYC states here is one grid cell under two names, running from
        // middleLeftItem through bottomLeftItem.
        this.viewKycDone = this.llKYCActivated = middleLeftItem;
        this.viewKycFailed = this.llKycRejected = middleCenterItem;
        this.viewKycInProgress = this.llKycPendingVerification = middleRightItem;
        this.viewKycInit = this.llKycPending = bottomLeftItem;
        this.viewMain = bottomCenterItem;
        this.viewOrder = bottomRightItem;
        // redDot and indicatorView are the plain View passed as dividerView.
        this.redDot = this.indicatorView = dividerView;
        this.llDisabledDigitalPayments = topRow;
        // marketingBannerContainer and carouselContainer are one LinearLayout, and the pager and
        // shimmer pairs below follow the same pattern.
        this.marketingBannerContainer = this.carouselContainer = bottomRow;
        this.marketingBannerViewpager = this.carouselPager = pager;
        this.shimmerViewContainer = this.shimmerLayout = shimmerView;
    }

    /**
     * Returns scrollView, narrowing the View return type that ViewBinding declares.
     */
    @Override
    public NestedScrollView getRoot() {
        return scrollView;
    }
}
