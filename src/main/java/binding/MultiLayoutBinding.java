/*
 * Wraps the root and four child views of any one of eighteen layouts. Each constructor stamps a
 * viewKind from 0 to 17 and stores the views in untyped Object slots, so readers check viewKind
 * before casting. Only kind 0 stores its parameters in slot order; the others move at least one
 * parameter to another slot, so the constructor for a kind is the only map from slot to view. The
 * static factories look up required children by ID and throw NullPointerException naming the first
 * ID not found. Otherwise they pick a constructor by argument types: bind gives kind 1,
 * inflateShareTray kind 13 and inflateInvoicePaymentTerm kind 7.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.tokoko.and.R;

import androidx.viewbinding.ViewBindings;

import app.ui.binding.LinearContainerBinding;

/**
 * Holds the views of several layouts; {@code viewKind} tells which layout's views are held.
 */
public final class MultiLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Fixed by the constructor that ran; it is the only record of which layout and slot order the
     * object holds.
     */
    public final int viewKind;
    /**
     * Typed Object because the root differs by kind: CardView for 0, Toolbar for 1, RelativeLayout
     * for 12, CoordinatorLayout for 13 and ConstraintLayout for the rest.
     */
    public final Object rootView;
    /**
     * The four slots carry no type; since most kinds store parameters out of order, read the
     * constructor for a kind before casting a slot.
     */
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object fourthView;

    public MultiLayoutBinding(CardView rootView, AppCompatImageView ivBack,
            TextView tvTitle, ProgressBar progressBar2, TextView tvNoDataTitle) {
        viewKind = 0;
        this.rootView = rootView;
        this.firstView = ivBack;
        this.secondView = tvTitle;
        this.thirdView = progressBar2;
        this.fourthView = tvNoDataTitle;
    }

    /**
     * bind passes the toolbar root as both rootView and toolbar; tvHelp, the third parameter, goes
     * to secondView and the toolbar to thirdView.
     */
    public MultiLayoutBinding(Toolbar rootView, ImageView btnBack, Toolbar toolbar, TextView tvHelp,
            TextView tvTitle) {
        viewKind = 1;
        this.rootView = rootView;
        this.firstView = btnBack;
        this.thirdView = toolbar;
        this.secondView = tvHelp;
        this.fourthView = tvTitle;
    }

    /**
     * Kind 2 and most kinds after it put the third parameter in fourthView and the fourth
     * parameter in thirdView.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, AppCompatImageView ivBack,
            FrameLayout frameLayout2, AppCompatTextView appCompatTextView, Toolbar toolbar) {
        viewKind = 2;
        this.rootView = rootView;
        this.firstView = ivBack;
        this.secondView = frameLayout2;
        this.fourthView = appCompatTextView;
        this.thirdView = toolbar;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, AppCompatImageView appCompatImageView3,
            MaterialToolbar materialToolbar,
            AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView2) {
        viewKind = 3;
        this.rootView = rootView;
        this.firstView = appCompatImageView3;
        this.secondView = materialToolbar;
        this.fourthView = appCompatTextView4;
        this.thirdView = appCompatTextView2;
    }

    /**
     * Both pairs are crossed: the image goes to firstView, appCompatTextView4 to secondView,
     * textView to thirdView and appCompatTextView2 to fourthView.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, TextView appCompatTextView4,
            AppCompatImageView appCompatImageView3, TextView appCompatTextView2,
            TextView textView) {
        viewKind = 4;
        this.rootView = rootView;
        this.secondView = appCompatTextView4;
        this.firstView = appCompatImageView3;
        this.fourthView = appCompatTextView2;
        this.thirdView = textView;
    }

    /**
     * secondView is a Guideline, a ConstraintLayout helper, and fourthView is the Lottie animation
     * view.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, AppCompatButton btnCancel,
            Guideline guideline, LottieAnimationView errorAnimation2, AppCompatTextView tvMessage) {
        viewKind = 5;
        this.rootView = rootView;
        this.firstView = btnCancel;
        this.secondView = guideline;
        this.fourthView = errorAnimation2;
        this.thirdView = tvMessage;
    }

    /**
     * firstView holds the LinearContainerBinding object passed in, not a view; the toolbar lands
     * in secondView and the progress bar in thirdView.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, LinearContainerBinding linearContainer,
            ProgressBar progressBar, MaterialToolbar toolbar, WebView webView) {
        viewKind = 6;
        this.rootView = rootView;
        this.firstView = linearContainer;
        this.thirdView = progressBar;
        this.secondView = toolbar;
        this.fourthView = webView;
    }

    /**
     * inflateInvoicePaymentTerm also builds this kind from a different layout, so viewKind 7 alone
     * does not tell which layout's views are held.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, ImageView ivBack,
            RecyclerView rvRecentPurchase, ShimmerFrameLayout shimmerLayout,
            AppCompatTextView tvTitle) {
        viewKind = 7;
        this.rootView = rootView;
        this.firstView = ivBack;
        this.secondView = rvRecentPurchase;
        this.fourthView = shimmerLayout;
        this.thirdView = tvTitle;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, RecyclerView rvRecentPurchase,
            AppCompatImageView ivCreate,
            AppCompatTextView appCompatTextView2, ProgressBar progressBar) {
        // As in kind 4, both pairs are crossed: ivCreate is firstView and rvRecentPurchase is
        // secondView.
        viewKind = 8;
        this.rootView = rootView;
        this.secondView = rvRecentPurchase;
        this.firstView = ivCreate;
        this.fourthView = appCompatTextView2;
        this.thirdView = progressBar;
    }

    /**
     * emptyViewLayout is typed only as View and goes to thirdView, while the list goes to
     * fourthView.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, AppCompatImageView imageView,
            AppCompatTextView tvDescription, RecyclerView rvProductCategoryList, View emptyViewLayout) {
        viewKind = 9;
        this.rootView = rootView;
        this.firstView = imageView;
        this.secondView = tvDescription;
        this.fourthView = rvProductCategoryList;
        this.thirdView = emptyViewLayout;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, ConstraintLayout container,
            AppCompatImageView imageView, AppCompatImageView imageView2,
            AppCompatTextView tvTitle) {
        // Kinds are declared out of number order (11 before 10, and 14 before 12), so find a
        // layout by its viewKind value rather than by position.
        viewKind = 11;
        this.rootView = rootView;
        this.secondView = container;
        this.firstView = imageView;
        this.fourthView = imageView2;
        this.thirdView = tvTitle;
    }

    public MultiLayoutBinding(CoordinatorLayout rootView, ImageView closeButton,
            RecyclerView extraShareTrayRv, RecyclerView shareTrayRv,
            TextView shareTrayTitle) {
        // inflateShareTray builds this kind; the slots end up as close button, title, main tray
        // list and extra tray list, which reverses the last three parameters.
        viewKind = 13;
        this.rootView = rootView;
        this.firstView = closeButton;
        this.fourthView = extraShareTrayRv;
        this.thirdView = shareTrayRv;
        this.secondView = shareTrayTitle;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, MaterialCheckBox checkbox,
            AppCompatImageView overlapLabelsNoHint2, AppCompatTextView categoryTitle,
            AppCompatTextView categoryValue) {
        viewKind = 10;
        this.rootView = rootView;
        this.secondView = checkbox;
        this.firstView = overlapLabelsNoHint2;
        this.fourthView = categoryTitle;
        this.thirdView = categoryValue;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, AppCompatImageView ivBack,
            AppCompatTextView appCompatTextView2,
            AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView3) {
        viewKind = 14;
        this.rootView = rootView;
        this.firstView = ivBack;
        this.secondView = appCompatTextView2;
        this.fourthView = appCompatTextView;
        this.thirdView = appCompatTextView3;
    }

    public MultiLayoutBinding(RelativeLayout rootView, RelativeLayout layout,
            AppCompatImageView ivBack, AppCompatTextView tvSubtitle,
            AppCompatTextView tvTitle) {
        // The only kind with a RelativeLayout root; layout, the second parameter, goes to
        // secondView and ivBack to firstView.
        viewKind = 12;
        this.rootView = rootView;
        this.secondView = layout;
        this.firstView = ivBack;
        this.fourthView = tvSubtitle;
        this.thirdView = tvTitle;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, MaterialCheckBox checkBox,
            AppCompatTextView textView, MaterialRadioButton radioButton,
            View divider) {
        // divider is a plain View in thirdView, and the radio button is in fourthView.
        viewKind = 15;
        this.rootView = rootView;
        this.firstView = checkBox;
        this.secondView = textView;
        this.fourthView = radioButton;
        this.thirdView = divider;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, AppCompatTextView tvType,
            RecyclerView rvPaymentMethodsList, AppCompatTextView btnAdd,
            AppCompatTextView editEnablePaymentMethods) {
        viewKind = 16;
        this.rootView = rootView;
        this.firstView = tvType;
        this.secondView = rvPaymentMethodsList;
        this.fourthView = btnAdd;
        this.thirdView = editEnablePaymentMethods;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, Guideline guideline,
            AppCompatTextView tvTitle, AppCompatTextView tvSubTitle,
            AppCompatImageView ivImage) {
        // Parameters land as guideline in secondView, title in fourthView, subtitle in thirdView
        // and image in firstView.
        viewKind = 17;
        this.rootView = rootView;
        this.secondView = guideline;
        this.fourthView = tvTitle;
        this.thirdView = tvSubTitle;
        this.firstView = ivImage;
    }

    /**
     * The listed kinds cast the root to ConstraintLayout. The default casts it only to View, so
     * kind 17 and kinds 0, 1, 12 and 13, whose roots are not ConstraintLayouts, get their root too.
     */
    public View getRoot() {
        switch (viewKind) {
            case 2: return (ConstraintLayout) rootView;
            case 3: return (ConstraintLayout) rootView;
            case 4: return (ConstraintLayout) rootView;
            case 5: return (ConstraintLayout) rootView;
            case 6: return (ConstraintLayout) rootView;
            case 7: return (ConstraintLayout) rootView;
            case 8: return (ConstraintLayout) rootView;
            case 9: return (ConstraintLayout) rootView;
            case 10: return (ConstraintLayout) rootView;
            case 11: return (ConstraintLayout) rootView;
            case 14: return (ConstraintLayout) rootView;
            case 15: return (ConstraintLayout) rootView;
            case 16: return (ConstraintLayout) rootView;
            // Every constructor stores a View subclass as root, so this cast succeeds for the
            // non-ConstraintLayout roots as well.
            default: return (View) rootView;
        }
    }

    /** Binds a toolbar layout whose root view is the toolbar itself. */
    public static MultiLayoutBinding bind(View root) {
        // id is updated before each lookup only so the exception can name the missing ID; the
        // lookups themselves pass the R.id constants directly.
        int id = R.id.btn_back;
        // Searched with root.findViewById, which also tests root itself before its descendants.
        ImageView btnBack = (ImageView) root.findViewById(R.id.btn_back);
        if (btnBack != null) {
            // Cast as soon as btnBack is found; a root that is not a Toolbar throws
            // ClassCastException before tv_help is looked up.
            Toolbar toolbar = (Toolbar) root;
            id = R.id.tv_help;
            TextView tvHelp = (TextView) root.findViewById(R.id.tv_help);
            if (tvHelp != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    return new MultiLayoutBinding(toolbar, btnBack, toolbar, tvHelp, tvTitle);
                }
            }
        }
        // For example, a toolbar holding btn_back but lacking tv_help fails with a message naming
        // tv_help.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static MultiLayoutBinding inflateShareTray(LayoutInflater layoutInflater, ViewGroup parent,
            boolean isAttachedToParent) {
        // Same inflate-then-attach steps as the other factories: parent must be non-null when
        // isAttachedToParent is true, and a missing child throws after root is attached.
        View root = layoutInflater.inflate(R.layout.fragment_share_tray, parent, false);
        if (isAttachedToParent) {
            parent.addView(root);
        }
        int id = R.id.close_button;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(root, id);
        if (closeButton != null) {
            id = R.id.extra_share_tray_rv;
            RecyclerView extraShareTrayRv = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (extraShareTrayRv != null) {
                id = R.id.share_tray_rv;
                RecyclerView shareTrayRv = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (shareTrayRv != null) {
                    id = R.id.share_tray_title;
                    TextView shareTrayTitle = (TextView) ViewBindings.findChildViewById(root, id);
                    if (shareTrayTitle != null) {
                        // Casting the root to CoordinatorLayout selects the kind 13 constructor.
                        return new MultiLayoutBinding((CoordinatorLayout) root, closeButton, extraShareTrayRv, shareTrayRv,
                                shareTrayTitle);
                    }
                }
            }
        }
        // id names the first of the four share-tray IDs that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static MultiLayoutBinding inflateInvoicePaymentTerm(LayoutInflater layoutInflater, ViewGroup parent,
            boolean isAttachedToParent) {
        // The same attach rule holds: addView runs before any lookup and needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.bottomsheet_invoice_payment_term, parent, false);
        if (isAttachedToParent) {
            parent.addView(root);
        }
        int id = R.id.ivCloseDialog;
        ImageView ivCloseDialog = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivCloseDialog != null) {
            id = R.id.rvProductCategoryList;
            RecyclerView rvProductCategoryList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvProductCategoryList != null) {
                id = R.id.shimmer_view_container;
                ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, id);
                if (shimmerViewContainer != null) {
                    id = R.id.tvDialogTitle;
                    AppCompatTextView tvDialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (tvDialogTitle != null) {
                        // These argument types match only the kind 7 constructor, so viewKind is
                        // 7: firstView is the close icon, secondView the category list, thirdView
                        // the dialog title and fourthView the shimmer container.
                        return new MultiLayoutBinding((ConstraintLayout) root, ivCloseDialog, rvProductCategoryList,
                                shimmerViewContainer, tvDialogTitle);
                    }
                }
            }
        }
        // As above, id names the first of the four dialog IDs that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
