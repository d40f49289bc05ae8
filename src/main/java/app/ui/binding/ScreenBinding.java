/*
 * Gives many small layouts one binding class with seven Object slots, root among them: each of
 * fifteen constructors takes seven views of that layout's types, stores them in the same slots and
 * records a distinct variant number from 0 to 14. Java picks the constructor from the static types
 * of the arguments, so the types alone decide which variant a call builds. Two static factories
 * find required children by id, throw when one is absent, and return variants 13 and 6. getRoot
 * and the typed getters cast the slots back, and each cast holds only for the variant that filled
 * the slot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tokoko.and.R;
import com.seldeno.android.ui.home.HomeHeaderView;

import androidx.viewbinding.ViewBindings;

/**
 * Every final slot is assigned in all fifteen constructors; the alias fields are not final and
 * only variants 0 and 9 set them, so they are null in every other variant.
 */
public final class ScreenBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Slots do not always hold views: in variant 1 primaryView holds a ContentBinding2, in variant
     * 2 three slots hold ContentBinding, SectionBinding and PanelBinding objects, and in variant 3
     * root holds a Guideline.
     */
    public final Object root, primaryView, secondaryView, titleView, subtitleView, detailView, containerView;
    // Which of the layouts this binding was created for
    public final int variant;
    /**
     * The buyer order checkout screen's views (variant 0, CreateBuyerOrderDetailActivity) under the
     * names its code reads: the save button (detailView) and the total (subtitleView).
     */
    public Object submitButton, saveButton, totalAmountText;
    /** The map screen's address field (variant 9, MapsScreen) under the names its code reads. */
    public Object addressInput, viewD;

    /**
     * Variant 0: primaryView is a FrameLayout and secondaryView a MaterialToolbar; this is the
     * only constructor that sets the three checkout aliases.
     */
    public ScreenBinding(
            ConstraintLayout root,
            FrameLayout primaryView,
            MaterialToolbar secondaryView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView,
            AppCompatTextView detailView,
            ConstraintLayout containerView
    ) {
        this.variant = 0;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.containerView = containerView;
        // The chained assignment gives submitButton and saveButton one reference, the detailView
        // parameter; they are separate non-final fields, so reassigning one leaves the other
        // unchanged.
        this.submitButton = this.saveButton = detailView;
        this.totalAmountText = subtitleView;
    }

    /**
     * Variant 1 nests a whole ContentBinding2 in primaryView, so casting that slot to View throws
     * ClassCastException; read it as ContentBinding2 and call its getRoot for the view.
     */
    public ScreenBinding(
            ConstraintLayout root,
            ImageView containerView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView,
            ContentBinding2 primaryView,
            Toolbar secondaryView,
            TextView detailView
    ) {
        this.variant = 1;
        this.root = root;
        this.containerView = containerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.detailView = detailView;
    }

    /**
     * Variant 9 takes a plain EditText as secondaryView and also exposes it as addressInput and
     * viewD.
     */
    public ScreenBinding(
            ConstraintLayout root,
            ImageView primaryView,
            EditText secondaryView,
            ImageView titleView,
            TextView subtitleView,
            ConstraintLayout containerView,
            TextView detailView
    ) {
        this.variant = 9;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.addressInput = this.viewD = secondaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.containerView = containerView;
        this.detailView = detailView;
    }

    /**
     * Variant 3 is the only constructor whose first parameter is a FrameLayout rather than a
     * ConstraintLayout, and both root and containerView receive Guidelines.
     */
    public ScreenBinding(
            FrameLayout primaryView,
            Guideline root,
            Guideline containerView,
            ImageView secondaryView,
            ImageView titleView,
            ImageView subtitleView,
            TextView detailView
    ) {
        this.variant = 3;
        this.primaryView = primaryView;
        this.root = root;
        this.containerView = containerView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    /**
     * Variant 14 ends on a plain View in secondaryView; getRoot reaches this variant through its
     * default branch.
     */
    public ScreenBinding(
            ConstraintLayout root,
            AppCompatImageView containerView,
            AppCompatImageView primaryView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView,
            AppCompatTextView detailView,
            View secondaryView
    ) {
        this.variant = 14;
        this.root = root;
        this.containerView = containerView;
        this.primaryView = primaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.secondaryView = secondaryView;
    }

    /**
     * Variant 8 differs from variant 6 by types alone: an ImageView comes second instead of a
     * ProgressBar and an AppCompatImageView fourth instead of a RecyclerView, so the arguments
     * inflate passes match variant 6 and not this one.
     */
    public ScreenBinding(
            ConstraintLayout root,
            ImageView primaryView,
            AppCompatImageView secondaryView,
            AppCompatImageView subtitleView,
            AppCompatTextView titleView,
            ConstraintLayout containerView,
            ConstraintLayout detailView
    ) {
        this.variant = 8;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.containerView = containerView;
        this.detailView = detailView;
    }

    /**
     * Variant 13, the one bindPrinter builds: it is the only constructor that takes two
     * AppCompatButtons in a row right after root.
     */
    public ScreenBinding(
            ConstraintLayout root,
            AppCompatButton primaryView,
            AppCompatButton secondaryView,
            AppCompatImageView detailView,
            ConstraintLayout containerView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView
    ) {
        this.variant = 13;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.detailView = detailView;
        this.containerView = containerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public ScreenBinding(
            ConstraintLayout root,
            AppCompatButton primaryView,
            ConstraintLayout containerView,
            AppCompatEditText secondaryView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView,
            AppCompatTextView detailView
    ) {
        this.variant = 11;
        this.root = root;
        this.primaryView = primaryView;
        this.containerView = containerView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    /**
     * Variant 10 is the only constructor whose primaryView is a RecyclerView, and its
     * containerView is an AppCompatImageView, the two types getRecyclerView and getCloseButton
     * cast to.
     */
    public ScreenBinding(
            ConstraintLayout root,
            AppCompatImageView containerView,
            AppCompatTextView titleView,
            RecyclerView primaryView,
            AppCompatTextView subtitleView,
            AppCompatTextView detailView,
            View secondaryView
    ) {
        this.variant = 10;
        this.root = root;
        this.containerView = containerView;
        this.titleView = titleView;
        this.primaryView = primaryView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.secondaryView = secondaryView;
    }

    public ScreenBinding(
            ConstraintLayout root,
            CardView primaryView,
            HomeHeaderView secondaryView,
            ConstraintLayout containerView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView,
            AppCompatTextView detailView
    ) {
        this.variant = 12;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.containerView = containerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    /**
     * Variant 2 stores three binding objects as passed; besides root, only detailView,
     * secondaryView and titleView hold views.
     */
    public ScreenBinding(
            ConstraintLayout root,
            ContentBinding containerView,
            SectionBinding primaryView,
            PanelBinding subtitleView,
            ProgressBar detailView,
            MaterialToolbar secondaryView,
            AppCompatTextView titleView
    ) {
        this.variant = 2;
        this.root = root;
        this.containerView = containerView;
        this.primaryView = primaryView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
    }

    public ScreenBinding(
            ConstraintLayout root,
            AppCompatImageView containerView,
            AppCompatImageView primaryView,
            CardView secondaryView,
            AppCompatRadioButton detailView,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView
    ) {
        this.variant = 5;
        this.root = root;
        this.containerView = containerView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.detailView = detailView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 6, the one inflate builds; getRvHistory and getTvLockedBalanceExplanation read its
     * subtitleView and titleView.
     */
    public ScreenBinding(
            ConstraintLayout root,
            ProgressBar primaryView,
            AppCompatImageView secondaryView,
            RecyclerView subtitleView,
            AppCompatTextView titleView,
            ConstraintLayout containerView,
            ConstraintLayout detailView
    ) {
        this.variant = 6;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.containerView = containerView;
        this.detailView = detailView;
    }

    public ScreenBinding(
            ConstraintLayout root,
            RecyclerView containerView,
            ImageView primaryView,
            MaterialRadioButton secondaryView,
            TextInputLayout subtitleView,
            TextInputEditText detailView,
            AppCompatTextView titleView
    ) {
        this.variant = 7;
        this.root = root;
        this.containerView = containerView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.titleView = titleView;
    }

    public ScreenBinding(
            ConstraintLayout root,
            AppCompatTextView titleView,
            AppCompatEditText containerView,
            ImageView primaryView,
            AppCompatTextView subtitleView,
            AppCompatTextView detailView,
            NestedScrollView secondaryView
    ) {
        this.variant = 4;
        this.root = root;
        this.titleView = titleView;
        this.containerView = containerView;
        this.primaryView = primaryView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.secondaryView = secondaryView;
    }

    /**
     * Every branch but variant 3 casts root to ConstraintLayout. In variant 3 root holds a
     * Guideline, so that variant returns its root, the FrameLayout in primaryView.
     */
    public View getRoot() {
        // Any variant without its own case falls to default, which casts root to ConstraintLayout;
        // a root of another type there throws ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 3:
                return (FrameLayout) primaryView;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            case 5:
                return (ConstraintLayout) root;
            case 6:
                return (ConstraintLayout) root;
            case 7:
                return (ConstraintLayout) root;
            case 8:
                return (ConstraintLayout) root;
            case 9:
                return (ConstraintLayout) root;
            case 10:
                return (ConstraintLayout) root;
            // Variants 11 to 14 have no label of their own and land here, casting root like the
            // labelled cases.
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Builds variant 13 from an already inflated printer layout whose root must be a
     * ConstraintLayout. Each required child is looked up by id in turn, and the first one not
     * found ends the call with a NullPointerException naming its resource, so later ids are not
     * checked.
     */
    public static ScreenBinding bindPrinter(View view) {
        int id;

        id = R.id.btn_add_printer;

        // findChildViewById returns null when no view has the id, which the check below turns into
        // the exception; a view of the wrong type fails the cast first with ClassCastException.
        AppCompatButton btnAddPrinter = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btnAddPrinter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_refresh_scan_printer;

        AppCompatButton btnRefreshScanPrinter = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btnRefreshScanPrinter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_no_printer;

        AppCompatImageView ivNoPrinter = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (ivNoPrinter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast runs only after three lookups succeed, so an absent button or image is
        // reported before a root of the wrong type.
        ConstraintLayout rootView = (ConstraintLayout) view;
        id = R.id.tv_no_printer;

        AppCompatTextView tvNoPrinter = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (tvNoPrinter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_printer_hint;

        AppCompatTextView tvPrinterHint = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (tvPrinterHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // rootView fills both root and containerView. With these types the call matches variant
        // 13: btnAddPrinter goes to primaryView, btnRefreshScanPrinter to secondaryView,
        // ivNoPrinter to detailView, tvNoPrinter to titleView and tvPrinterHint to subtitleView.
        return new ScreenBinding(rootView, btnAddPrinter, btnRefreshScanPrinter, ivNoPrinter,
                rootView, tvNoPrinter, tvPrinterHint);
    }

    /**
     * Inflates the balance history layout and binds it as variant 6; parent supplies layout
     * parameters even when the view is not attached.
     */
    public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, so rootView is always the inflated view and attaching is done by hand.
        View rootView = inflater.inflate(R.layout.fragment_balance_history_common, parent, false);
        // With attachToParent true, a null parent throws NullPointerException at addView. The view
        // is attached before the lookups below, so if one of them throws, rootView stays in
        // parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;

        // The six lookups run in this order and stop at the first id not found, with a
        // NullPointerException naming it.
        id = R.id.blockedProgress;

        ProgressBar blockedProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (blockedProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivEmpty;

        AppCompatImageView ivEmpty = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivEmpty == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.recycler_balance_history;

        RecyclerView recyclerBalanceHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerBalanceHistory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvLockedBalanceExplanation;

        AppCompatTextView tvLockedBalanceExplanation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvLockedBalanceExplanation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.viewEmpty;

        ConstraintLayout viewEmpty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (viewEmpty == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.viewTransactionHistory;

        ConstraintLayout viewTransactionHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (viewTransactionHistory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // These argument types select variant 6: blockedProgress becomes primaryView, ivEmpty
        // secondaryView, recyclerBalanceHistory subtitleView, tvLockedBalanceExplanation
        // titleView, viewEmpty containerView and viewTransactionHistory detailView.
        return new ScreenBinding((ConstraintLayout) rootView, blockedProgress, ivEmpty, recyclerBalanceHistory,
                tvLockedBalanceExplanation, viewEmpty, viewTransactionHistory);
    }

    // The wholesale price sheet's views (WholesalePricesDialog), by the names that sheet reads.
    public AppCompatImageView getCloseButton() { return (AppCompatImageView) containerView; }
    /**
     * Both getters hold only for variant 10; in any other variant at least one cast throws
     * ClassCastException, for example in variant 6, where primaryView holds a ProgressBar.
     */
    public RecyclerView getRecyclerView() { return (RecyclerView) primaryView; }

    // The balance history tabs' views (variant 6, the two history fragments), by the names they
    // read.
    public RecyclerView getRvHistory() { return (RecyclerView) subtitleView; }
    /**
     * Both getters fit variant 6; getRvHistory throws ClassCastException elsewhere because no
     * other variant puts a RecyclerView in subtitleView, while this one also works in any variant
     * whose titleView is an AppCompatTextView.
     */
    public AppCompatTextView getTvLockedBalanceExplanation() { return (AppCompatTextView) titleView; }
}
