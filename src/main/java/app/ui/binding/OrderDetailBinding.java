/*
 * Holds typed references to the views of an order detail screen so callers reach each widget
 * through a public final field instead of a lookup by ID. The constructor receives the layout's
 * views as one long positional list and copies them into fields exactly once, and getRoot hands
 * back the root ConstraintLayout given as the first argument. Nothing is looked up, checked or
 * converted here, so whichever code builds the binding alone decides which view lands in which
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingHolder;

import com.seldeno.android.ui.orders.CourierPickupInfoView;
import com.seldeno.android.ui.orders.OrderBuyerDetailView;
import com.seldeno.android.ui.orders.OrderResolutionTimeView;
import com.seldeno.android.ui.orders.OrderStatusView;

/**
 * Satisfies ViewBinding only through getRoot; every other view is reached by reading the public
 * fields directly.
 */
public final class OrderDetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public as well as returned from getRoot, so both paths give the same object, the
     * constructor's first argument.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView statusIconView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final OrderBuyerDetailView buyerDetailView;
    /**
     * Typed as BindingHolder rather than as a view class, so callers use it through that type's
     * own members and not as a View.
     */
    public final BindingHolder paymentInfoView;
    public final AppCompatTextView orderNumberText;
    public final LinearLayout bottomContainer;
    public final AppCompatTextView orderDateText;
    /**
     * The field name does not match its type: it holds the OrderItemsList passed as the eleventh
     * argument, right after the LinearLayout argument for the items container.
     */
    public final OrderItemsList actionsView;
    public final AppCompatTextView totalPriceText;
    public final AppCompatTextView shippingFeeText;
    public final AppCompatTextView discountText;
    public final AppCompatTextView grandTotalText;
    public final AppCompatTextView itemCountText;
    public final AppCompatTextView paymentMethodText;
    public final AppCompatTextView orderNoteText;
    public final AppCompatTextView courierNameText;
    public final AppCompatTextView trackingNumberText;
    public final AppCompatTextView addressText;
    public final AppCompatTextView phoneText;
    public final AppCompatTextView emailText;
    public final AppCompatTextView storeNameText;
    public final ProgressBar loadingProgress;
    public final AppCompatTextView cancelReasonText;
    public final LinearLayout itemsListView;
    public final AppCompatTextView pickupLabelText;
    /**
     * The item list is a RecyclerView, so its content comes from whatever adapter the screen code
     * attaches, not from this binding.
     */
    public final RecyclerView itemsRecyclerView;
    public final AppCompatTextView resolutionLabelText;
    public final OrderResolutionTimeView resolutionTimeView;
    public final OrderStatusView orderStatusView;
    public final AppCompatTextView deliveryTitleText;
    public final AppCompatTextView pickupDateText;
    public final AppCompatTextView pickupStatusText;
    public final AppCompatTextView deliveryNoteText;
    public final AppCompatTextView refundTitleText;
    public final AppCompatTextView refundAmountText;
    /**
     * Like actionsView, typed with a screen-specific class, OrderFooterView, rather than a
     * framework view.
     */
    public final OrderFooterView footerActionsView;
    public final AppCompatTextView refundNoteText;
    public final AppCompatTextView sellerNoteText;
    public final CourierPickupInfoView courierPickupView;
    public final Toolbar toolbar;
    public final AppCompatTextView buyerNoteText;
    public final AppCompatTextView storeLabelText;
    public final AppCompatTextView deliveryDateText;
    public final AppCompatTextView deliveryTrackingText;
    public final AppCompatTextView buyerNameText;
    public final AppCompatImageView shareIconView;
    public final LinearLayout topHeaderView;

    /**
     * Arguments are matched by position only, and most of them share the type AppCompatTextView,
     * so swapping two text arguments at a call site still compiles and silently shows values in
     * the wrong widgets. Null arguments are stored as given with no check.
     */
    public OrderDetailBinding(ConstraintLayout rootLayout, AppCompatImageView statusIconView,
            AppCompatTextView titleText, AppCompatTextView subtitleText, OrderBuyerDetailView buyerDetailView,
            BindingHolder paymentInfoView, AppCompatTextView orderNumberText, LinearLayout bottomContainer,
            AppCompatTextView orderDateText, LinearLayout itemsContainerLayout, OrderItemsList actionsView,
            AppCompatTextView totalPriceText, AppCompatTextView shippingFeeText, AppCompatTextView discountText,
            AppCompatTextView grandTotalText, AppCompatTextView orderLabelText, ConstraintLayout paymentMethodLayout,
            AppCompatTextView paymentLabelText, AppCompatTextView itemCountText, AppCompatTextView paymentMethodText,
            AppCompatTextView orderNoteText, AppCompatTextView courierNameText, AppCompatTextView trackingNumberText,
            AppCompatTextView addressText, AppCompatTextView phoneText, AppCompatTextView emailText,
            AppCompatTextView storeNameText, ProgressBar loadingProgress, AppCompatTextView cancelReasonText,
            LinearLayout itemsListView, NestedScrollView nestedScrollView, AppCompatTextView cashbackValueText,
            ConstraintLayout paymentLayout, AppCompatTextView pickupLabelText, RecyclerView itemsRecyclerView,
            AppCompatTextView resolutionLabelText, OrderResolutionTimeView resolutionTimeView,
            OrderStatusView orderStatusView, AppCompatTextView deliveryTitleText, AppCompatTextView deliveryLabelText,
            AppCompatTextView pickupDateText, AppCompatTextView pickupDateLabelText,
            ConstraintLayout pickupBannerLayout, AppCompatTextView pickupTitleText, AppCompatTextView pickupStatusText,
            AppCompatTextView deliveryNoteText, AppCompatTextView refundTitleText, AppCompatTextView refundAmountText,
            OrderFooterView footerActionsView, View firstDivider, View secondDivider, View thirdDivider,
            AppCompatTextView refundNoteText, AppCompatTextView sellerNoteText,
            CourierPickupInfoView courierPickupView, Toolbar toolbar, AppCompatTextView buyerNoteText,
            AppCompatTextView storeLabelText, AppCompatTextView deliveryDateText,
            AppCompatTextView deliveryTrackingText, AppCompatTextView buyerNameText,
            AppCompatImageView shareIconView, LinearLayout topHeaderView, ConstraintLayout contentLayout) {
        // No assignment reads another field, so their order does not matter; because every field
        // is final, dropping an assignment makes compilation fail rather than leaving a field
        // unset.
        this.rootLayout = rootLayout;
        this.statusIconView = statusIconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.buyerDetailView = buyerDetailView;
        this.paymentInfoView = paymentInfoView;
        this.orderNumberText = orderNumberText;
        this.bottomContainer = bottomContainer;
        this.orderDateText = orderDateText;
        this.actionsView = actionsView;
        this.totalPriceText = totalPriceText;
        this.shippingFeeText = shippingFeeText;
        this.discountText = discountText;
        this.grandTotalText = grandTotalText;
        this.itemCountText = itemCountText;
        this.paymentMethodText = paymentMethodText;
        this.orderNoteText = orderNoteText;
        this.courierNameText = courierNameText;
        this.trackingNumberText = trackingNumberText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.storeNameText = storeNameText;
        this.loadingProgress = loadingProgress;
        this.cancelReasonText = cancelReasonText;
        this.itemsListView = itemsListView;
        this.pickupLabelText = pickupLabelText;
        this.itemsRecyclerView = itemsRecyclerView;
        this.resolutionLabelText = resolutionLabelText;
        this.resolutionTimeView = resolutionTimeView;
        this.orderStatusView = orderStatusView;
        this.deliveryTitleText = deliveryTitleText;
        this.pickupDateText = pickupDateText;
        this.pickupStatusText = pickupStatusText;
        this.deliveryNoteText = deliveryNoteText;
        this.refundTitleText = refundTitleText;
        this.refundAmountText = refundAmountText;
        this.footerActionsView = footerActionsView;
        this.refundNoteText = refundNoteText;
        this.sellerNoteText = sellerNoteText;
        this.courierPickupView = courierPickupView;
        this.toolbar = toolbar;
        this.buyerNoteText = buyerNoteText;
        this.storeLabelText = storeLabelText;
        this.deliveryDateText = deliveryDateText;
        this.deliveryTrackingText = deliveryTrackingText;
        this.buyerNameText = buyerNameText;
        this.shareIconView = shareIconView;
        this.topHeaderView = topHeaderView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete layout
     * class without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
