/*
 * One binding type serves eleven layouts, told apart by variant (0 to 10). Only variant 8, the
 * payment history row, is built here from a layout, by inflate; the other constructors take views
 * that have already been found. Every field except tvAmount and tvAmountStatus is typed Object
 * because each variant stores a different widget in it, so callers cast by variant. getRoot casts
 * root to ConstraintLayout and getCardRoot casts it to CardView, and which one works depends on
 * what the variant stored in root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;
import com.seldeno.android.ui.otptextview.OtpTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentHistoryItemBinding implements ViewBinding {
    /**
     * Every constructor stores an ImageView or its AppCompatImageView subclass here, so a cast to
     * ImageView holds for all variants even though the field is typed Object.
     */
    public final Object ivArrowRight;
    public final Object ivCopy;
    public final AppCompatTextView tvAmount;
    public final AppCompatTextView tvAmountStatus;
    public final Object tvDate;
    public final Object ivStatusView;
    /**
     * root is a ConstraintLayout in variants 0, 1, 2, 3, 5, 7, 8, 9 and 10 and a CardView in 4 and
     * 6; in variant 3 the CoordinatorLayout argument goes to tvNameTrx instead.
     */
    public final Object root;
    public final Object tvNameTrx;
    public final Object tvOrderId;
    public final Object ivStatus;
    // Identifies which layout this binding was created for
    public final int variant;

    /**
     * Variant 8: the first parameter becomes root, the second ivCopy, and the last, a generic
     * View, ivStatusView. The six text views in between fill tvAmount, tvAmountStatus, tvDate,
     * tvNameTrx, tvOrderId and ivStatus, in that order.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, View view2) {
        this.variant = 8;
        this.root = constraintLayout;
        this.ivCopy = view;
        this.ivArrowRight = appCompatImageView;
        this.tvAmount = appCompatTextView;
        this.tvAmountStatus = appCompatTextView2;
        this.tvDate = appCompatTextView3;
        this.tvNameTrx = appCompatTextView4;
        this.tvOrderId = appCompatTextView5;
        this.ivStatus = appCompatTextView6;
        this.ivStatusView = view2;
    }

    /**
     * Inflates the payment history item layout, optionally adds it to the parent, then resolves
     * its eight required children by id, stopping at the first one that is missing. The parent is
     * passed to inflate with attachToRoot false, so it supplies layout parameters without
     * attaching. Attaching is done afterwards by addView, which requires viewGroup to be non-null
     * when attachToParent is true.
     */
    public static PaymentHistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_payment_history_component, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }

        // The inflated top view must be a ConstraintLayout; any other class throws
        // ClassCastException here, before any child lookup.
        ConstraintLayout viewBinding = (ConstraintLayout)view;
        // id is moved to each view's id before its lookup, so the exception below names the first
        // missing view. For instance, if ivStatus is absent, id holds R.id.ivStatus when the
        // nested checks fall through.
        int id = R.id.ivArrowRight;
        AppCompatImageView ivArrowRight = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.ivArrowRight);
        if (ivArrowRight != null) {
            id = R.id.ivCopy;
            AppCompatImageView ivCopy = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.ivCopy);
            if (ivCopy != null) {
                id = R.id.ivStatus;
                AppCompatImageView ivStatus = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.ivStatus);
                if (ivStatus != null) {
                    id = R.id.tvAmount;
                    AppCompatTextView tvAmount = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvAmount);
                    if (tvAmount != null) {
                        id = R.id.tvAmountStatus;
                        AppCompatTextView tvAmountStatus = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvAmountStatus);
                        if (tvAmountStatus != null) {
                            id = R.id.tvDate;
                            AppCompatTextView tvDate = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvDate);
                            if (tvDate != null) {
                                id = R.id.tvNameTrx;
                                AppCompatTextView tvNameTrx = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvNameTrx);
                                if (tvNameTrx != null) {
                                    id = R.id.tvOrderId;
                                    AppCompatTextView tvOrderId = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvOrderId);
                                    if (tvOrderId != null) {
                                        // Reached only when all eight children were found; the
                                        // inflated view is passed as both of the first two
                                        // arguments.
                                        return new PaymentHistoryItemBinding(viewBinding, viewBinding, ivArrowRight, ivCopy, ivStatus, tvAmount, tvAmountStatus, tvDate, tvNameTrx, tvOrderId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message carries the resource name of id, which at this point is the id of the lookup
        // that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Every branch casts root to ConstraintLayout. That holds for the variants whose root is a
     * ConstraintLayout, but it throws ClassCastException for 4 and 6, whose root is a CardView and
     * which are read through getCardRoot.
     */
    public ConstraintLayout getRoot() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 5:
                return (ConstraintLayout) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            case 8:
                return (ConstraintLayout) this.root;
            case 9:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Variant 4: a CardView root, with a RoundedImageView stored in tvDate and the last text view
     * in ivStatusView.
     */
    public PaymentHistoryItemBinding(CardView cardView, ImageView imageView, ImageView imageView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, RoundedImageView roundedImageView, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6) {
        this.variant = 4;
        this.root = cardView;
        this.ivArrowRight = imageView;
        this.ivCopy = imageView2;
        this.tvAmount = appCompatTextView;
        this.tvAmountStatus = appCompatTextView2;
        this.tvDate = roundedImageView;
        this.tvNameTrx = appCompatTextView3;
        this.tvOrderId = appCompatTextView4;
        this.ivStatus = appCompatTextView5;
        this.ivStatusView = appCompatTextView6;
    }

    /**
     * Both branches cast root to CardView, which succeeds only for variants 4 and 6; for every
     * other variant root holds a ConstraintLayout and the cast throws ClassCastException.
     */
    public CardView getCardRoot() {
        switch (this.variant) {
            case 4:
                return (CardView) this.root;
            default:
                return (CardView) this.root;
        }
    }

    /**
     * Variant 7: a second ConstraintLayout goes to tvDate and the third image view to tvNameTrx,
     * so text views sit only in tvAmount, tvAmountStatus, tvOrderId, ivStatus and ivStatusView.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.variant = 7;
        this.root = constraintLayout;
        this.tvDate = constraintLayout2;
        this.ivArrowRight = appCompatImageView;
        this.ivCopy = appCompatImageView2;
        this.tvNameTrx = appCompatImageView3;
        this.tvAmount = appCompatTextView;
        this.tvAmountStatus = appCompatTextView2;
        this.tvOrderId = appCompatTextView3;
        this.ivStatus = appCompatTextView4;
        this.ivStatusView = appCompatTextView5;
    }

    /**
     * Variant 9: two more ConstraintLayouts go to tvDate and tvNameTrx, and plain TextViews rather
     * than AppCompatTextViews go to tvOrderId, ivStatus and ivStatusView.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 9;
        this.root = constraintLayout;
        this.tvDate = constraintLayout2;
        this.tvNameTrx = constraintLayout3;
        this.ivArrowRight = appCompatImageView;
        this.ivCopy = appCompatImageView2;
        this.tvAmount = appCompatTextView;
        this.tvAmountStatus = appCompatTextView2;
        this.tvOrderId = textView;
        this.ivStatus = textView2;
        this.ivStatusView = textView3;
    }

    /**
     * Variant 10: holds an OtpTextView in tvDate and a Toolbar in ivStatusView, with a
     * ConstraintLayout in ivCopy.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, OtpTextView otpTextView, Toolbar toolbar, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.variant = 10;
        this.root = constraintLayout;
        this.ivArrowRight = appCompatImageView;
        this.ivCopy = constraintLayout2;
        this.tvDate = otpTextView;
        this.ivStatusView = toolbar;
        this.tvAmount = appCompatTextView;
        this.tvAmountStatus = appCompatTextView2;
        this.tvNameTrx = appCompatTextView3;
        this.tvOrderId = appCompatTextView4;
        this.ivStatus = appCompatTextView5;
    }

    /**
     * Variant 2: the two Guidelines are stored in ivCopy and tvDate, and the trailing generic View
     * in ivStatusView.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, Guideline guideline, Guideline guideline2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, View view) {
        this.variant = 2;
        this.root = constraintLayout;
        this.ivCopy = guideline;
        this.tvDate = guideline2;
        this.ivArrowRight = appCompatImageView;
        this.tvAmount = appCompatTextView;
        this.tvAmountStatus = appCompatTextView2;
        this.tvNameTrx = appCompatTextView3;
        this.tvOrderId = appCompatTextView4;
        this.ivStatus = appCompatTextView5;
        this.ivStatusView = view;
    }

    /**
     * Variant 6: a CardView root like variant 4, with an AppCompatEditText in ivCopy, a
     * LinearLayout in tvDate and a RoundedImageView in tvNameTrx.
     */
    public PaymentHistoryItemBinding(CardView cardView, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView, LinearLayout linearLayout, RoundedImageView roundedImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.variant = 6;
        this.root = cardView;
        this.ivCopy = appCompatEditText;
        this.ivArrowRight = appCompatImageView;
        this.tvDate = linearLayout;
        this.tvNameTrx = roundedImageView;
        this.tvAmount = appCompatTextView;
        this.tvAmountStatus = appCompatTextView2;
        this.tvOrderId = appCompatTextView3;
        this.ivStatus = appCompatTextView4;
        this.ivStatusView = appCompatTextView5;
    }

    /**
     * Variant 0: the two ViewBinding parameters are kept in tvDate and ivStatus, so those fields
     * hold bindings, not views; the RecyclerView is kept in tvOrderId.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ViewBinding screenBinding, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, ViewBinding invoiceListWithTopBinding, AppCompatTextView appCompatTextView, Toolbar toolbar, AppCompatTextView appCompatTextView2) {
        this.variant = 0;
        this.root = constraintLayout;
        this.ivArrowRight = appCompatImageView;
        this.ivCopy = appCompatImageView2;
        this.tvDate = screenBinding;
        this.tvNameTrx = coordinatorLayout;
        this.tvOrderId = recyclerView;
        this.ivStatus = invoiceListWithTopBinding;
        this.tvAmount = appCompatTextView;
        this.ivStatusView = toolbar;
        this.tvAmountStatus = appCompatTextView2;
    }

    /**
     * Variant 5: tvAmount is the second argument rather than a later text view, and the EditText
     * and Guideline go to ivCopy and tvDate.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, ImageView imageView, AppCompatTextView appCompatTextView2, EditText editText, Guideline guideline, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, ConstraintLayout constraintLayout2) {
        this.variant = 5;
        this.root = constraintLayout;
        this.tvAmount = appCompatTextView;
        this.ivArrowRight = imageView;
        this.tvAmountStatus = appCompatTextView2;
        this.ivCopy = editText;
        this.tvDate = guideline;
        this.tvNameTrx = appCompatTextView3;
        this.tvOrderId = appCompatTextView4;
        this.ivStatus = appCompatTextView5;
        this.ivStatusView = constraintLayout2;
    }

    /**
     * Variant 1: a ProgressBar is kept in tvDate, a RecyclerView in tvOrderId and a LinearLayout
     * in ivStatus.
     */
    public PaymentHistoryItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout2, ProgressBar progressBar, AppCompatTextView appCompatTextView2, RecyclerView recyclerView, Toolbar toolbar, AppCompatTextView appCompatTextView3, LinearLayout linearLayout) {
        this.variant = 1;
        this.root = constraintLayout;
        this.ivArrowRight = appCompatImageView;
        this.tvAmount = appCompatTextView;
        this.ivCopy = constraintLayout2;
        this.tvDate = progressBar;
        this.tvAmountStatus = appCompatTextView2;
        this.tvOrderId = recyclerView;
        this.ivStatusView = toolbar;
        this.tvNameTrx = appCompatTextView3;
        this.ivStatus = linearLayout;
    }

    /**
     * Variant 3: the CoordinatorLayout, the first argument, goes to tvNameTrx, while root takes
     * the last argument, a ConstraintLayout. getRoot therefore returns that ConstraintLayout, not
     * the CoordinatorLayout.
     */
    public PaymentHistoryItemBinding(CoordinatorLayout coordinatorLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, RecyclerView recyclerView, ExtendedFloatingActionButton extendedFloatingActionButton, ShimmerFrameLayout shimmerFrameLayout, Toolbar toolbar, MaterialButton materialButton, AppCompatTextView appCompatTextView2, ConstraintLayout constraintLayout) {
        this.variant = 3;
        this.tvNameTrx = coordinatorLayout;
        this.tvAmount = appCompatTextView;
        this.ivArrowRight = appCompatImageView;
        this.tvOrderId = recyclerView;
        this.ivCopy = extendedFloatingActionButton;
        this.tvDate = shimmerFrameLayout;
        this.ivStatusView = toolbar;
        this.ivStatus = materialButton;
        this.tvAmountStatus = appCompatTextView2;
        this.root = constraintLayout;
    }
}
