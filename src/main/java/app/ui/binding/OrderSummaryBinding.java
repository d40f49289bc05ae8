/*
 * Gives one binding type to five different layouts: an order summary with discount, shipping and
 * payment amounts (variant 3, built by bind), a sign-in code screen (0), a product list with
 * search (1), a balance screen with a coordinator root (2) and a card layout (4). Each constructor
 * sets variant and files its views into the shared fields, whose names fit only the variant-3
 * layout. Most fields are typed Object because they hold different widget types per variant. The
 * named getters cast those fields to the type their variant stores, and getRoot picks the outer
 * view by variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tokoko.and.R;
import com.seldeno.android.ui.otptextview.OtpTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderSummaryBinding implements ViewBinding {
    // Identifies which layout this binding was created for
    public final int variant;
    /**
     * Fields typed Object hold a different widget per variant. For example, discountError is a
     * CardView in variant 4, a TableRow in 3 and a ConstraintLayout in 0, 1 and 2, so a caller
     * must cast according to variant.
     */
    public final Object discountError;
    public final Object etAdditionalDiscountAmount;
    public final Object tvSubTotalAmount;
    public final Object etShippingCostAmount;
    public final Object tvSubtotalLabel;
    /**
     * In variant 3, root holds the view passed to bind; in variant 2 it holds an inner
     * ConstraintLayout, which getLayoutWithdrawalLimit exposes.
     */
    public final ConstraintLayout root;
    /**
     * tvAdditionalDiscountError, tvAdditionalDiscountLabel and tvAmountPaid are AppCompatTextView
     * in every variant, which lets getters such as getError, getFilterButton and getTvNoticeText
     * return them without a cast.
     */
    public final AppCompatTextView tvAdditionalDiscountError;
    public final AppCompatTextView tvAdditionalDiscountLabel;
    public final AppCompatTextView tvAmountPaid;
    public final Object tvTotalAmount;
    public final Object tvAmountPaidLabel;
    public final Object tvAmountRemaining;
    public final Object tvAmountRemainingLabel;
    public final Object tvShippingCostLabel;
    public final Object tvTotalLabel;

    /**
     * Variant 4: a CardView goes to discountError and four image views to
     * etAdditionalDiscountAmount, tvSubTotalAmount, etShippingCostAmount and tvSubtotalLabel. A
     * plain TextView lands in tvTotalAmount and a generic View in tvTotalLabel.
     */
    public OrderSummaryBinding(CardView cardView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, TextView textView, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, View view) {
        this.variant = 4;
        this.discountError = cardView;
        this.etAdditionalDiscountAmount = appCompatImageView;
        this.tvSubTotalAmount = appCompatImageView2;
        this.etShippingCostAmount = appCompatImageView3;
        this.tvSubtotalLabel = appCompatImageView4;
        this.root = constraintLayout;
        this.tvAdditionalDiscountError = appCompatTextView;
        this.tvAdditionalDiscountLabel = appCompatTextView2;
        this.tvAmountPaid = appCompatTextView3;
        this.tvTotalAmount = textView;
        this.tvAmountPaidLabel = appCompatTextView4;
        this.tvAmountRemaining = appCompatTextView5;
        this.tvAmountRemainingLabel = appCompatTextView6;
        this.tvShippingCostLabel = appCompatTextView7;
        this.tvTotalLabel = view;
    }

    /**
     * Builds the variant-3 binding from an already inflated view by looking up each required child
     * by id; every lookup must succeed, and the nesting stops at the first missing view. Before
     * each lookup, i is set to that view's id, so when a lookup returns null the exception names
     * exactly that id. For example, if tvAmountPaid is absent, i holds R.id.tvAmountPaid when the
     * throw is reached.
     */
    public static OrderSummaryBinding bind(View view) {
        int i = R.id.discountError;
        // Each result is cast to the widget class the layout is expected to use. A view with this
        // id but another class would throw ClassCastException rather than the NullPointerException
        // below.
        TableRow tableRow = (TableRow) ViewBindings.findChildViewById(view, R.id.discountError);
        if (tableRow != null) {
            i = R.id.etAdditionalDiscountAmount;
            AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.etAdditionalDiscountAmount);
            if (appCompatEditText != null) {
                i = R.id.etShippingCostAmount;
                AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.etShippingCostAmount);
                if (appCompatEditText2 != null) {
                    i = R.id.tvAdditionalDiscountError;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAdditionalDiscountError);
                    if (appCompatTextView != null) {
                        i = R.id.tvAdditionalDiscountLabel;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAdditionalDiscountLabel);
                        if (appCompatTextView2 != null) {
                            i = R.id.tvAmountPaid;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAmountPaid);
                            if (appCompatTextView3 != null) {
                                i = R.id.tvAmountPaidLabel;
                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAmountPaidLabel);
                                if (appCompatTextView4 != null) {
                                    i = R.id.tvAmountRemaining;
                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAmountRemaining);
                                    if (appCompatTextView5 != null) {
                                        i = R.id.tvAmountRemainingLabel;
                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAmountRemainingLabel);
                                        if (appCompatTextView6 != null) {
                                            i = R.id.tvShippingCostLabel;
                                            AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvShippingCostLabel);
                                            if (appCompatTextView7 != null) {
                                                i = R.id.tvSubTotalAmount;
                                                AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubTotalAmount);
                                                if (appCompatTextView8 != null) {
                                                    // The resource id is spelled tvSubtotallabel, with a
                                                    // lower-case l, while the field it fills is
                                                    // tvSubtotalLabel.
                                                    i = R.id.tvSubtotallabel;
                                                    AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubtotallabel);
                                                    if (appCompatTextView9 != null) {
                                                        i = R.id.tvTotalAmount;
                                                        AppCompatTextView appCompatTextView10 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTotalAmount);
                                                        if (appCompatTextView10 != null) {
                                                            i = R.id.tvTotalLabel;
                                                            AppCompatTextView appCompatTextView11 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTotalLabel);
                                                            if (appCompatTextView11 != null) {
                                                                // Reached only when all fourteen lookups found a
                                                                // view. The bound view is cast to ConstraintLayout
                                                                // for root, and the fourteen children follow in
                                                                // lookup order, matching the variant-3 constructor's
                                                                // parameters.
                                                                return new OrderSummaryBinding((ConstraintLayout) view, tableRow, appCompatEditText, appCompatEditText2, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10, appCompatTextView11);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the numeric id kept in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Every branch but variant 2 returns root. Under variant 2 root is the inner ConstraintLayout,
     * so that variant returns the outer CoordinatorLayout, which sits in tvAmountPaidLabel.
     */
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            case 2:
                // The cast cannot fail for variant 2, since its constructor stores a
                // CoordinatorLayout in tvAmountPaidLabel, and no other variant reaches this
                // branch.
                return (CoordinatorLayout) this.tvAmountPaidLabel;
            default:
                return this.root;
        }
    }

    /**
     * Variant 3, the constructor bind calls: every argument lands in the field of the same name,
     * so for this variant the field names match the views they hold.
     */
    public OrderSummaryBinding(ConstraintLayout constraintLayout, TableRow tableRow, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, AppCompatTextView appCompatTextView9, AppCompatTextView appCompatTextView10, AppCompatTextView appCompatTextView11) {
        this.variant = 3;
        this.root = constraintLayout;
        this.discountError = tableRow;
        this.etAdditionalDiscountAmount = appCompatEditText;
        this.etShippingCostAmount = appCompatEditText2;
        this.tvAdditionalDiscountError = appCompatTextView;
        this.tvAdditionalDiscountLabel = appCompatTextView2;
        this.tvAmountPaid = appCompatTextView3;
        this.tvAmountPaidLabel = appCompatTextView4;
        this.tvAmountRemaining = appCompatTextView5;
        this.tvAmountRemainingLabel = appCompatTextView6;
        this.tvShippingCostLabel = appCompatTextView7;
        this.tvSubTotalAmount = appCompatTextView8;
        this.tvSubtotalLabel = appCompatTextView9;
        this.tvTotalAmount = appCompatTextView10;
        this.tvTotalLabel = appCompatTextView11;
    }

    /**
     * Variant 0: the OtpTextView is kept in tvTotalAmount and the Toolbar in tvTotalLabel, which
     * getOtpView and getToolbar cast back. The two LinearLayouts go to etShippingCostAmount and
     * tvSubtotalLabel and have no getter in the sign-in group.
     */
    public OrderSummaryBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2, OtpTextView otpTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, Toolbar toolbar, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8) {
        this.variant = 0;
        this.root = constraintLayout;
        this.discountError = constraintLayout2;
        this.tvAdditionalDiscountError = appCompatTextView;
        this.etAdditionalDiscountAmount = appCompatImageView;
        this.etShippingCostAmount = linearLayout;
        this.tvSubtotalLabel = linearLayout2;
        this.tvTotalAmount = otpTextView;
        this.tvAdditionalDiscountLabel = appCompatTextView2;
        this.tvAmountPaid = appCompatTextView3;
        this.tvTotalLabel = toolbar;
        this.tvAmountPaidLabel = appCompatTextView4;
        this.tvAmountRemaining = appCompatTextView5;
        this.tvAmountRemainingLabel = appCompatTextView6;
        this.tvShippingCostLabel = appCompatTextView7;
        this.tvSubTotalAmount = appCompatTextView8;
    }

    /**
     * Variant 1: the EditText is stored in tvSubtotalLabel and the ImageView in
     * tvAmountRemainingLabel, matching getSearch and getClearSearchButton. The two RecyclerViews
     * go to tvShippingCostLabel and tvSubTotalAmount.
     */
    public OrderSummaryBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ImageView imageView, AppCompatTextView appCompatTextView, LinearLayout linearLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView, RecyclerView recyclerView2, EditText editText, Toolbar toolbar, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, ConstraintLayout constraintLayout3) {
        this.variant = 1;
        this.root = constraintLayout;
        this.etAdditionalDiscountAmount = appCompatImageView;
        this.tvAmountRemainingLabel = imageView;
        this.tvAdditionalDiscountError = appCompatTextView;
        this.etShippingCostAmount = linearLayout;
        this.discountError = constraintLayout2;
        this.tvShippingCostLabel = recyclerView;
        this.tvSubTotalAmount = recyclerView2;
        this.tvSubtotalLabel = editText;
        this.tvTotalLabel = toolbar;
        this.tvAdditionalDiscountLabel = appCompatTextView2;
        this.tvAmountPaid = appCompatTextView3;
        this.tvAmountPaidLabel = appCompatTextView4;
        this.tvAmountRemaining = appCompatTextView5;
        this.tvTotalAmount = constraintLayout3;
    }

    /**
     * Variant 2: the CoordinatorLayout goes to tvAmountPaidLabel rather than root, and root
     * receives the next-to-last argument, an inner ConstraintLayout. The two nested bindings,
     * ContentBinding and InvoiceListWithTopBinding, are kept in etShippingCostAmount and
     * tvSubtotalLabel.
     */
    public OrderSummaryBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, CardView cardView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, ContentBinding contentBinding, InvoiceListWithTopBinding invoiceListWithTopBinding, LinearLayoutCompat linearLayoutCompat, Toolbar toolbar, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.variant = 2;
        this.tvAmountPaidLabel = coordinatorLayout;
        this.tvAmountRemaining = appBarLayout;
        this.tvAmountRemainingLabel = cardView;
        this.etAdditionalDiscountAmount = appCompatImageView;
        this.tvShippingCostLabel = appCompatImageView2;
        this.tvSubTotalAmount = appCompatImageView3;
        this.etShippingCostAmount = contentBinding;
        this.tvSubtotalLabel = invoiceListWithTopBinding;
        this.tvTotalAmount = linearLayoutCompat;
        this.tvTotalLabel = toolbar;
        this.tvAdditionalDiscountError = appCompatTextView;
        this.tvAdditionalDiscountLabel = appCompatTextView2;
        this.tvAmountPaid = appCompatTextView3;
        this.root = constraintLayout;
        this.discountError = constraintLayout2;
    }

    // The sign-in code screen's views (FragOtpAuth), by the names that screen reads.
    public OtpTextView getOtpView() { return (OtpTextView) tvTotalAmount; }
    /**
     * Each getter in this group casts a field to the type that the variant-0 constructor stores in
     * it. Called on another variant, a mismatched cast throws ClassCastException, as getOtpView
     * would on variant 3, where tvTotalAmount holds an AppCompatTextView.
     */
    public AppCompatTextView getTvChangeNumber() { return (AppCompatTextView) tvAmountPaidLabel; }
    public Toolbar getToolbar() { return (Toolbar) tvTotalLabel; }
    public ConstraintLayout getClCustomerSupport() { return (ConstraintLayout) discountError; }
    /**
     * getError needs no cast because tvAdditionalDiscountError is typed AppCompatTextView, so it
     * returns a text view under every variant, not only variant 0.
     */
    public AppCompatTextView getError() { return tvAdditionalDiscountError; }
    /**
     * In variant 0, tvSubTotalAmount holds the last constructor argument, the eighth text view.
     */
    public AppCompatTextView getTvSentOtpDestination() { return (AppCompatTextView) tvSubTotalAmount; }

    // The point-of-sale product list's views (variant 1, CreateBuyerOrderFragment), by the names
    // that screen reads.
    public AppCompatImageView getBack() { return (AppCompatImageView) etAdditionalDiscountAmount; }
    /**
     * getClearSearchButton and getSearch read variant 1's ImageView and EditText. On variant 3 the
     * same fields hold AppCompatTextViews, which are neither ImageView nor EditText, so the casts
     * throw.
     */
    public ImageView getClearSearchButton() { return (ImageView) tvAmountRemainingLabel; }
    public AppCompatTextView getFilterButton() { return tvAdditionalDiscountError; }
    public EditText getSearch() { return (EditText) tvSubtotalLabel; }
    public AppCompatTextView getTvAddProduct() { return tvAmountPaid; }
    /**
     * tvAmountRemaining holds variant 1's fifth text view; in variant 2 it holds the AppBarLayout,
     * so getTvNext on that variant throws ClassCastException.
     */
    public AppCompatTextView getTvNext() { return (AppCompatTextView) tvAmountRemaining; }

    // The balance screen's views (variant 2, PaymentFragment and its listeners), by the names
    // that screen reads.
    public AppCompatImageView getIvBack() { return (AppCompatImageView) etAdditionalDiscountAmount; }
    /**
     * The three image getters in this group read fields that variant 2 fills from its fourth,
     * fifth and sixth arguments, in that order: getIvBack, getIvCloseError, getIvPaymentSetting.
     */
    public AppCompatImageView getIvCloseError() { return (AppCompatImageView) tvShippingCostLabel; }
    public AppCompatImageView getIvPaymentSetting() { return (AppCompatImageView) tvSubTotalAmount; }
    /**
     * getLayoutBalanceAmount and getLayoutScroll return nested bindings, not views, so their views
     * are reached through those binding objects.
     */
    public ContentBinding getLayoutBalanceAmount() { return (ContentBinding) etShippingCostAmount; }
    public InvoiceListWithTopBinding getLayoutScroll() { return (InvoiceListWithTopBinding) tvSubtotalLabel; }
    public LinearLayoutCompat getLlBlockWithdrawal() { return (LinearLayoutCompat) tvTotalAmount; }
    public AppCompatTextView getTvNoticeText() { return tvAdditionalDiscountError; }
    public AppCompatTextView getTvWithdrawFund() { return tvAdditionalDiscountLabel; }
    /**
     * Returns root without a cast; under variant 2 that is the inner ConstraintLayout, while
     * getRoot on the same binding returns the CoordinatorLayout.
     */
    public ConstraintLayout getLayoutWithdrawalLimit() { return root; }
}
