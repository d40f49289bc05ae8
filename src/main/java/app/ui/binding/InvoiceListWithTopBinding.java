/*
 * Lets one class stand for the views of thirteen different layouts: each constructor takes that
 * layout's root and three other views or nested bindings, stores them in four Object fields and
 * records which constructor ran in layoutVariant. getRoot, getCoordinatorRoot and the two getters
 * at the end cast those fields back, so their results hold only for the variants whose stored
 * types match. inflate inflates the invoice-list layout, finds every required view level by level
 * through its included sub-layouts, builds the nested bindings bottom-up and returns a variant-4
 * instance, or throws NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tokoko.and.R;

import androidx.viewbinding.ViewBinding;
import binding.AppBarBinding;
import binding.BindingHolder;
import binding.ChipBinding;
import binding.SmallLayoutBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one of several layouts; layoutVariant tells which constructor built it.
 */
public final class InvoiceListWithTopBinding
        implements ViewBinding {
    /**
     * Takes a value from 0 to 12, each set by exactly one constructor and never changed
     * afterwards; getRoot and getCoordinatorRoot switch on it to choose a cast, so a new
     * constructor needs its own unused value.
     */
    public final int layoutVariant;
    /**
     * The layout's root view: TableLayout (7), LinearLayout (11), RelativeLayout (12),
     * CoordinatorLayout (4, 5) or ConstraintLayout (every other variant). Each of these is a View
     * subclass.
     */
    @NonNull
    public final Object rootView1;
    /**
     * Field names do not describe contents: topView is an ExtendedFloatingActionButton in variant
     * 4, a RecyclerView in 3 and a TabLayout in 10, so check layoutVariant before casting.
     */
    @NonNull
    public final Object topView;
    /**
     * In variants 4 and 5 this holds a binding object (BindingHolder or ScreenBinding) rather than
     * a view; elsewhere it ranges from a TextView (7) to a ConstraintLayout (9) or a LinearLayout
     * (10, read by getViewPayment).
     */
    @NonNull
    public final Object progressView;
    /**
     * Holds the fourth constructor argument except in variants 3 and 8, where it takes the third;
     * in variants 4 and 5 it is a ProgressStepsBinding or AppBarBinding, in 10 the ViewPager2 read
     * by getInnerView.
     */
    @NonNull
    public final Object footerView;

    /**
     * Variant 7, the only constructor with a TableLayout first parameter, so that type alone
     * selects it.
     */
    public InvoiceListWithTopBinding(
            TableLayout rootView1,
            TextView topView,
            TextView progressView,
            View footerView
    ) {
        this.layoutVariant = 7;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 11 is selected by a LinearLayout root; its topView is itself a LinearLayout and its
     * progressView a ProgressBar.
     */
    public InvoiceListWithTopBinding(
            LinearLayout rootView1,
            LinearLayout topView,
            ProgressBar progressView,
            TextView footerView
    ) {
        this.layoutVariant = 11;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 0. Variants 0 and 8 both start with ConstraintLayout and AppCompatImageView, so the
     * third argument's static type (Toolbar here, AppCompatTextView for 8) decides which one the
     * compiler calls.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            AppCompatImageView topView,
            Toolbar progressView,
            AppCompatTextView footerView
    ) {
        this.layoutVariant = 0;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variants 1 and 2 share two ConstraintLayout parameters; a FragmentContainerView third
     * argument selects this one, a ShimmerFrameLayout the next one.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            ConstraintLayout topView,
            FragmentContainerView progressView,
            BottomNavigationView footerView
    ) {
        this.layoutVariant = 1;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 2: the FragmentContainerView moves to footerView and a ShimmerFrameLayout takes
     * progressView.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            ConstraintLayout topView,
            ShimmerFrameLayout progressView,
            FragmentContainerView footerView
    ) {
        this.layoutVariant = 2;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 3, chosen by a RecyclerView second argument. The parameters list footerView before
     * progressView, so the third argument lands in footerView, unlike most other variants.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            RecyclerView topView,
            AppCompatTextView footerView,
            AppCompatTextView progressView
    ) {
        this.layoutVariant = 3;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.footerView = footerView;
        this.progressView = progressView;
    }

    /**
     * Variant 12: RelativeLayout root, with a MaterialButton in footerView.
     */
    public InvoiceListWithTopBinding(
            RelativeLayout rootView1,
            TextView topView,
            ProgressBar progressView,
            MaterialButton footerView
    ) {
        this.layoutVariant = 12;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 6 keeps a ViewPager2 in topView and a TabLayout in progressView; variant 10 takes
     * TabLayout, LinearLayout and ViewPager2 in that order instead, so argument order selects
     * between them.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            ViewPager2 topView,
            TabLayout progressView,
            ConstraintLayout footerView
    ) {
        this.layoutVariant = 6;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 4, the one inflate returns: the two middle slots hold the nested bindings for the
     * top section and for the invoice section rather than views.
     */
    public InvoiceListWithTopBinding(
            CoordinatorLayout rootView1,
            ExtendedFloatingActionButton topView,
            BindingHolder progressView,
            ProgressStepsBinding footerView
    ) {
        this.layoutVariant = 4;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 5 also has a CoordinatorLayout root, so getCoordinatorRoot succeeds for it through
     * its default branch; its progressView and footerView are ScreenBinding and AppBarBinding
     * objects.
     */
    public InvoiceListWithTopBinding(
            CoordinatorLayout rootView1,
            AppBarLayout topView,
            ScreenBinding progressView,
            AppBarBinding footerView
    ) {
        this.layoutVariant = 5;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 10, the only one whose progressView is a LinearLayout and footerView a ViewPager2,
     * which the two getters at the end of the class rely on.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            TabLayout topView,
            LinearLayout progressView,
            ViewPager2 footerView
    ) {
        this.layoutVariant = 10;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.progressView = progressView;
        this.footerView = footerView;
    }

    /**
     * Variant 8: as in variant 3, the third argument goes to footerView and the fourth to
     * progressView; an AppCompatImageView second argument separates it from 3.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            AppCompatImageView topView,
            AppCompatTextView footerView,
            AppCompatTextView progressView
    ) {
        this.layoutVariant = 8;

        this.rootView1 = rootView1;
        this.topView = topView;
        this.footerView = footerView;
        this.progressView = progressView;
    }

    /**
     * Variant 9 swaps the next two slots: the second argument is stored in progressView and the
     * third in topView, so callers must follow this parameter order rather than the field order.
     */
    public InvoiceListWithTopBinding(
            ConstraintLayout rootView1,
            ConstraintLayout progressView,
            AppCompatImageView topView,
            MaterialRadioButton footerView
    ) {
        this.layoutVariant = 9;

        this.rootView1 = rootView1;
        this.progressView = progressView;
        this.topView = topView;
        this.footerView = footerView;
    }

    /**
     * The listed branches cast rootView1 to ConstraintLayout. The default casts it only to View,
     * so variants 2, 9 and 10 and the ones rooted on other layouts (4, 5, 7, 11 and 12, every
     * instance built by inflate included) get their root too.
     */
    @NonNull
    public View getRoot() {
        return switch (this.layoutVariant) {
            case 0 -> {
                ConstraintLayout rootView1 = (ConstraintLayout) this.rootView1;
                yield rootView1;
            }

            case 1 -> {
                ConstraintLayout rootView1 = (ConstraintLayout) this.rootView1;
                yield rootView1;
            }

            case 3 -> {
                ConstraintLayout rootView1 = (ConstraintLayout) this.rootView1;
                yield rootView1;
            }

            case 6 -> {
                ConstraintLayout rootView1 = (ConstraintLayout) this.rootView1;
                yield rootView1;
            }

            case 8 -> {
                ConstraintLayout rootView1 = (ConstraintLayout) this.rootView1;
                yield rootView1;
            }

            default -> {
                // Every root type the constructors accept is a View subclass, so this cast
                // succeeds for any variant with a non-null root.
                View rootView1 = (View) this.rootView1;
                yield rootView1;
            }
        };
    }

    @NonNull
    public CoordinatorLayout getCoordinatorRoot() {
        // Both branches cast to CoordinatorLayout, so this succeeds for variant 4 and, through the
        // default, variant 5, the only two with CoordinatorLayout roots; on any other variant the
        // cast throws ClassCastException, for example on a variant-7 TableLayout root.
        return switch (this.layoutVariant) {
            case 4 -> {
                CoordinatorLayout rootView1 = (CoordinatorLayout) this.rootView1;
                yield rootView1;
            }

            default -> {
                CoordinatorLayout rootView1 = (CoordinatorLayout) this.rootView1;
                yield rootView1;
            }
        };
    }

    /**
     * The layout must contain every id checked below, and the included roots must have the classes
     * cast below; otherwise a NullPointerException (missing id) or ClassCastException (wrong
     * class) leaves this method and no binding is returned.
     */
    @NonNull
    public static InvoiceListWithTopBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build layout params for root
        // from parent without adding it; the add happens below only when asked, and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_invoice_list_with_top, parent, false);
        // Root is attached before any lookup, so if a later lookup throws, root stays in parent
        // even though no binding is returned.
        if(attachToParent) {
            parent.addView(root);
        }

        // id and id1 to id5 each belong to one nesting level; every break jumps to the throw right
        // after the block it names, where that level's variable still holds the id whose lookup
        // failed. Lookups run in the written order, so only the first missing view is reported.
        int id;
        missingId:
        {
            id = R.id.addInvoice;
            // findChildViewById searches below root and gives null when nothing matches; each null
            // exits through a labeled break before any binding constructor runs.
            ExtendedFloatingActionButton addInvoice = ViewBindings.findChildViewById(root, id);
            if(addInvoice == null) {
                break missingId;
            }

            // The included top section is fetched as a plain View; its own children are then
            // searched inside it, and it is cast to ConstraintLayout only when BindingHolder is
            // built.
            id = R.id.layout_homepage_top;
            View layoutHomepageTop = ViewBindings.findChildViewById(root, id);
            if(layoutHomepageTop == null) {
                break missingId;
            }

            int id1;
            // Failures at this level are reported through layoutHomepageTop's resources; a missing
            // cardTotalUnpaid, for example, leaves id1 = R.id.cardTotalUnpaid and the message ends
            // with that id's resource name.
            missingId1:
            {
                id1 = R.id.cardTotalSales;
                CardView cardTotalSales = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(cardTotalSales == null) {
                    break missingId1;
                }

                id1 = R.id.cardTotalUnpaid;
                CardView cardTotalUnpaid = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(cardTotalUnpaid == null) {
                    break missingId1;
                }

                id1 = R.id.clTopView;
                ConstraintLayout clTopView = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(clTopView == null) {
                    break missingId1;
                }

                id1 = R.id.ivCustomerManagement;
                AppCompatImageView ivCustomerManagement
                        = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(ivCustomerManagement == null) {
                    break missingId1;
                }

                id1 = R.id.ivCustomerManagementViewMore;
                AppCompatImageView ivCustomerManagementViewMore
                        = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(ivCustomerManagementViewMore == null) {
                    break missingId1;
                }

                id1 = R.id.ivInvoiceAnalytics;
                AppCompatImageView ivInvoiceAnalytics
                        = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(ivInvoiceAnalytics == null) {
                    break missingId1;
                }

                id1 = R.id.ivInvoiceViewMore;
                AppCompatImageView ivInvoiceViewMore
                        = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(ivInvoiceViewMore == null) {
                    break missingId1;
                }

                // layoutInvoiceProgress sits inside the top section, so its children form a third
                // level searched within it.
                id1 = R.id.layoutInvoiceProgress;
                View layoutInvoiceProgress = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                if(layoutInvoiceProgress == null) {
                    break missingId1;
                }

                int id2;
                missingId2:
                {
                    id2 = R.id.cvProgress;
                    CardView cvProgress = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(cvProgress == null) {
                        break missingId2;
                    }

                    id2 = R.id.ivArrow;
                    AppCompatImageView ivArrow
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(ivArrow == null) {
                        break missingId2;
                    }

                    id2 = R.id.ivClose;
                    AppCompatImageView ivClose
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(ivClose == null) {
                        break missingId2;
                    }

                    id2 = R.id.progress;
                    ProgressBar progress
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(progress == null) {
                        break missingId2;
                    }

                    id2 = R.id.shimmerViewContainer;
                    ShimmerFrameLayout shimmerViewContainer
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(shimmerViewContainer == null) {
                        break missingId2;
                    }

                    id2 = R.id.tvCompletionTitle;
                    TextView tvCompletionTitle
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(tvCompletionTitle == null) {
                        break missingId2;
                    }

                    id2 = R.id.tvCurrentStep;
                    AppCompatTextView tvCurrentStep
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(tvCurrentStep == null) {
                        break missingId2;
                    }

                    id2 = R.id.tvTitle;
                    AppCompatTextView tvTitle
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(tvTitle == null) {
                        break missingId2;
                    }

                    id2 = R.id.tvTotalSteps;
                    AppCompatTextView tvTotalSteps
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(tvTotalSteps == null) {
                        break missingId2;
                    }

                    id2 = R.id.viewSteps;
                    ConstraintLayout viewSteps
                            = ViewBindings.findChildViewById(layoutInvoiceProgress, id2);
                    if(viewSteps == null) {
                        break missingId2;
                    }

                    // Built only after all ten children were found; the cast requires the included
                    // progress layout's root to be a ConstraintLayout.
                    ProgressStepsBinding progressStepsBinding
                            = new ProgressStepsBinding(
                            (ConstraintLayout) layoutInvoiceProgress,
                            cvProgress, ivArrow, ivClose, progress,
                            shimmerViewContainer, tvCompletionTitle,
                            tvCurrentStep, tvTitle, tvTotalSteps, viewSteps
                    );

                    // The remaining top-section lookups sit inside the missingId2 block but break
                    // missingId1, which exits both blocks at once and lands on the id1 throw, not
                    // the id2 one.
                    id1 = R.id.pbTotalSales;
                    ProgressBar pbTotalSales
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(pbTotalSales == null) {
                        break missingId1;
                    }

                    id1 = R.id.pbTotalUnpaid;
                    ProgressBar pbTotalUnpaid
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(pbTotalUnpaid == null) {
                        break missingId1;
                    }

                    id1 = R.id.tvCustomerManagement;
                    AppCompatTextView tvCustomerManagement
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(tvCustomerManagement == null) {
                        break missingId1;
                    }

                    id1 = R.id.tvInvoiceViewMoreReport;
                    AppCompatTextView tvInvoiceViewMoreReport
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(tvInvoiceViewMoreReport == null) {
                        break missingId1;
                    }

                    id1 = R.id.tvTotalSales;
                    AppCompatTextView tvTotalSales
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(tvTotalSales == null) {
                        break missingId1;
                    }

                    id1 = R.id.tvTotalSalesValue;
                    AppCompatTextView tvTotalSalesValue
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(tvTotalSalesValue == null) {
                        break missingId1;
                    }

                    id1 = R.id.tvTotalUnpaid;
                    AppCompatTextView tvTotalUnpaid
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(tvTotalUnpaid == null) {
                        break missingId1;
                    }

                    id1 = R.id.tvTotalUnpaidValue;
                    AppCompatTextView tvTotalUnpaidValue
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(tvTotalUnpaidValue == null) {
                        break missingId1;
                    }

                    id1 = R.id.viewCustomerManagementPage;
                    ConstraintLayout viewCustomerManagementPage
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(viewCustomerManagementPage == null) {
                        break missingId1;
                    }

                    id1 = R.id.viewMoreReports;
                    ConstraintLayout viewMoreReports
                            = ViewBindings.findChildViewById(layoutHomepageTop, id1);
                    if(viewMoreReports == null) {
                        break missingId1;
                    }

                    // The top-section binding wraps the progress binding built above, so it can be
                    // created only after both levels are complete.
                    BindingHolder layoutHomepageTopBinding = new BindingHolder(
                            ((ConstraintLayout) layoutHomepageTop),
                            cardTotalSales, cardTotalUnpaid, clTopView,
                            ivCustomerManagement, ivCustomerManagementViewMore,
                            ivInvoiceAnalytics, ivInvoiceViewMore,
                            progressStepsBinding, pbTotalSales,
                            pbTotalUnpaid, tvCustomerManagement,
                            tvInvoiceViewMoreReport, tvTotalSales,
                            tvTotalSalesValue, tvTotalUnpaid, tvTotalUnpaidValue,
                            viewCustomerManagementPage, viewMoreReports
                    );

                    // A root-level lookup made from three blocks deep: break missingId skips every
                    // inner throw and reports through root's resources.
                    id = R.id.layoutInvoice;
                    View layoutInvoice = ViewBindings.findChildViewById(root, id);
                    if(layoutInvoice == null) {
                        break missingId;
                    }

                    int id3;
                    // Fourth level, for children of layoutInvoice; the filter-chip and empty-state
                    // includes add two more levels inside it.
                    missingId3:
                    {
                        id3 = R.id.etSearchInvoice;
                        TextInputEditText etSearchInvoice
                                = ViewBindings.findChildViewById(layoutInvoice, id3);
                        if(etSearchInvoice == null) {
                            break missingId3;
                        }

                        // filterChip stays a plain View for its child lookups and is cast to
                        // HorizontalScrollView only once they all succeed.
                        id3 = R.id.filterChip;
                        View filterChip = ViewBindings.findChildViewById(layoutInvoice, id3);
                        if(filterChip == null) {
                            break missingId3;
                        }

                        int id4;
                        missingId4:
                        {
                            id4 = R.id.chipCancel;
                            Chip chipCancel
                                    = ViewBindings.findChildViewById(filterChip, id4);
                            if(chipCancel == null) {
                                break missingId4;
                            }

                            id4 = R.id.chipGroup;
                            ChipGroup chipGroup
                                    = ViewBindings.findChildViewById(filterChip, id4);
                            if(chipGroup == null) {
                                break missingId4;
                            }

                            id4 = R.id.chipNotYetPaid;
                            Chip chipNotYetPaid
                                    = ViewBindings.findChildViewById(filterChip, id4);
                            if(chipNotYetPaid == null) {
                                break missingId4;
                            }

                            id4 = R.id.chipNotYetSaved;
                            Chip chipNotYetSaved
                                    = ViewBindings.findChildViewById(filterChip, id4);
                            if(chipNotYetSaved == null) {
                                break missingId4;
                            }

                            id4 = R.id.chipPaid;
                            Chip chipPaid
                                    = ViewBindings.findChildViewById(filterChip, id4);
                            if(chipPaid == null) {
                                break missingId4;
                            }

                            id4 = R.id.chipPartiallyPaid;
                            Chip chipPartiallyPaid
                                    = ViewBindings.findChildViewById(filterChip, id4);
                            if(chipPartiallyPaid == null) {
                                break missingId4;
                            }

                            // The cast requires the chip include's root to be a
                            // HorizontalScrollView; the same object is passed as both the first
                            // and last ChipBinding argument.
                            HorizontalScrollView filterChip1
                                    = (HorizontalScrollView) filterChip;
                            ChipBinding filterChipBinding = new ChipBinding(
                                    filterChip1,
                                    chipCancel, chipGroup, chipNotYetPaid,
                                    chipNotYetSaved, chipPaid, chipPartiallyPaid,
                                    filterChip1
                            );

                            // Although inside missingId4, this lookup is on layoutInvoice and
                            // breaks missingId3, so a missing empty-state include is reported at
                            // the layoutInvoice level.
                            id3 = R.id.layoutEmptyInvoice;
                            View layoutEmptyInvoice
                                    = ViewBindings.findChildViewById(layoutInvoice, id3);
                            if(layoutEmptyInvoice == null) {
                                break missingId3;
                            }

                            int id5;
                            missingId5:
                            {
                                id5 = R.id.btnCreateInvoice;
                                AppCompatButton btnCreateInvoice
                                        = ViewBindings.findChildViewById(layoutEmptyInvoice, id5);
                                if(btnCreateInvoice == null) {
                                    break missingId5;
                                }

                                id5 = R.id.tvEmptyInvoice;
                                AppCompatTextView tvEmptyInvoice
                                        = ViewBindings.findChildViewById(layoutEmptyInvoice, id5);
                                if(tvEmptyInvoice == null) {
                                    break missingId5;
                                }

                                // Requires the empty-state include's root to be a
                                // LinearLayoutCompat.
                                SmallLayoutBinding emptyStateBinding
                                        = new SmallLayoutBinding(
                                        (LinearLayoutCompat) layoutEmptyInvoice,
                                        btnCreateInvoice, tvEmptyInvoice
                                );

                                id3 = R.id.layoutNoInternet;
                                View layoutNoInternet
                                        = ViewBindings.findChildViewById(layoutInvoice, id3);
                                if(layoutNoInternet == null) {
                                    break missingId3;
                                }

                                // No lookups for layoutNoInternet's children happen in this
                                // method; the whole view is handed to
                                // ProductCategoriesBinding.bindTryAgain.
                                ProductCategoriesBinding noInternetBinding
                                        = ProductCategoriesBinding.bindTryAgain(layoutNoInternet);

                                id3 = R.id.llAddInvoiceSuccess;
                                LinearLayout llAddInvoiceSuccess
                                        = ViewBindings.findChildViewById(layoutInvoice, id3);
                                if(llAddInvoiceSuccess == null) {
                                    break missingId3;
                                }

                                id3 = R.id.pbInvoice;
                                ProgressBar pbInvoice
                                        = ViewBindings.findChildViewById(layoutInvoice, id3);
                                if(pbInvoice == null) {
                                    break missingId3;
                                }

                                id3 = R.id.rvInvoiceItems;
                                RecyclerView rvInvoiceItems
                                        = ViewBindings.findChildViewById(layoutInvoice, id3);
                                if(rvInvoiceItems == null) {
                                    break missingId3;
                                }

                                id3 = R.id.searchInputInvoice;
                                TextInputLayout searchInputInvoice
                                        = ViewBindings.findChildViewById(layoutInvoice, id3);
                                if(searchInputInvoice == null) {
                                    break missingId3;
                                }

                                id3 = R.id.tvSearchResult;
                                AppCompatTextView tvSearchResult
                                        = ViewBindings.findChildViewById(layoutInvoice, id3);
                                if(tvSearchResult == null) {
                                    break missingId3;
                                }

                                id3 = R.id.tvSuccessMsg;
                                AppCompatTextView tvSuccessMsg
                                        = ViewBindings.findChildViewById(layoutInvoice, id3);
                                if(tvSuccessMsg == null) {
                                    break missingId3;
                                }

                                // Same binding class as the progress section but built from a
                                // different argument list, wrapping the filter, empty-state and
                                // no-internet bindings.
                                ProgressStepsBinding layoutInvoiceBinding
                                        = new ProgressStepsBinding(
                                        (ConstraintLayout) layoutInvoice,
                                        etSearchInvoice, filterChipBinding,
                                        emptyStateBinding, noInternetBinding,
                                        llAddInvoiceSuccess, pbInvoice,
                                        rvInvoiceItems,
                                        searchInputInvoice, tvSearchResult,
                                        tvSuccessMsg
                                );

                                // The only normal exit: root must be a CoordinatorLayout, and
                                // these argument types select the variant-4 constructor, so the
                                // result supports getCoordinatorRoot.
                                return new InvoiceListWithTopBinding(
                                        ((CoordinatorLayout) root),
                                        addInvoice,
                                        layoutHomepageTopBinding,
                                        layoutInvoiceBinding
                                );
                            }
                            // Reached only by break missingId5; the parent view's resources turn
                            // the integer id into its full package:type/entry name for the
                            // message.
                            throw new NullPointerException("Missing required view with ID: ".concat(layoutEmptyInvoice.getResources().getResourceName(id5)));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(filterChip.getResources().getResourceName(id4)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(layoutInvoice.getResources().getResourceName(id3)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(layoutInvoiceProgress.getResources().getResourceName(id2)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(layoutHomepageTop.getResources().getResourceName(id1)));
        }
        // Reached by break missingId from any depth; a missing addInvoice, for example, leaves id
        // = R.id.addInvoice for this message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The balance screen's history tabs (variant 10, PaymentFragment), by the names it reads.
    public LinearLayout getViewPayment() { return (LinearLayout) progressView; }
    /**
     * footerView holds a ViewPager2 only in variant 10, just as getViewPayment's LinearLayout sits
     * in progressView only there; on any other variant with a non-null footerView the cast throws
     * ClassCastException.
     */
    public ViewPager2 getInnerView() { return (ViewPager2) footerView; }
}
