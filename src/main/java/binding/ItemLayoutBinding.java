/*
 * Wraps the root and five child views of any one of fourteen item layouts in a single class. Each
 * constructor stamps its own viewKind, 0 to 13, and stores its views in untyped Object slots, so a
 * reader checks viewKind and then casts each slot to the type that constructor took. Slots follow
 * parameter order except in kinds 4 and 6. The static factories look up each required child by ID
 * and throw NullPointerException naming the first ID not found. Otherwise they call the
 * constructor matching the argument types: bind yields kind 6, inflatePrinterItem kind 9 and
 * inflateItemProductCategory kind 7. getRoot hands the stored root back as a View for the
 * ViewBinding contract.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.tokoko.and.R;

import androidx.viewbinding.ViewBindings;

import app.ui.binding.LinearContainerBinding;
import app.ui.binding.ProductCategoriesBinding;

/**
 * Holds the views of several item layouts; {@code viewKind} tells which layout's views are held.
 */
public final class ItemLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Fixed by whichever constructor ran; it is the only record of which parameter list filled the
     * slots, and getRoot switches on it.
     */
    public final int viewKind;
    /**
     * Typed Object so one class can carry a ConstraintLayout root or, in kind 11, a LinearLayout
     * root; getRoot is the typed way to read it.
     */
    public final Object rootView;
    /**
     * The slots have no type of their own: firstView is a MaterialButton in kind 0 but a
     * LinearLayout in kind 1, so a cast made without checking viewKind can throw
     * ClassCastException.
     */
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object fourthView;
    public final Object fifthView;

    /**
     * Kind 0: every view goes to the slot matching its parameter position, first through fifth.
     */
    public ItemLayoutBinding(ConstraintLayout rootView, MaterialButton tvOpenDrawer,
            ImageView ivCustomerAvatar, ImageView ivLogo,
            TextView actionBar, TextView tvCustomerName) {
        viewKind = 0;
        this.rootView = rootView;
        this.firstView = tvOpenDrawer;
        this.secondView = ivCustomerAvatar;
        this.thirdView = ivLogo;
        this.fourthView = actionBar;
        this.fifthView = tvCustomerName;
    }

    /**
     * Numbered 11 though declared second, so kind numbers do not follow declaration order;
     * thirdView to fifthView are typed only as View here.
     */
    public ItemLayoutBinding(LinearLayout rootView, AppCompatTextView previousPageReport,
            LinearLayout invoiceHistoryClearSearch,
            View lineView,
            View view,
            View invoiceHistoryViewSearchClear) {
        viewKind = 11;
        this.rootView = rootView;
        this.firstView = previousPageReport;
        this.secondView = invoiceHistoryClearSearch;
        this.thirdView = lineView;
        this.fourthView = view;
        this.fifthView = invoiceHistoryViewSearchClear;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, LinearLayout llSearchReceipt,
            ProgressBar progressBar,
            RecyclerView productMainRecycler,
            MaterialToolbar actionBar,
            AppCompatButton appCompatButton) {
        viewKind = 1;
        this.rootView = rootView;
        this.firstView = llSearchReceipt;
        this.secondView = progressBar;
        this.thirdView = productMainRecycler;
        this.fourthView = actionBar;
        this.fifthView = appCompatButton;
    }

    /**
     * firstView and secondView hold the ProductCategoriesBinding and LinearContainerBinding
     * objects passed in, so readers cast them to those binding types, not to view types.
     */
    public ItemLayoutBinding(ConstraintLayout rootView, ProductCategoriesBinding productCategories,
            LinearContainerBinding linearContainer,
            ProgressBar progressBar,
            MaterialToolbar toolbar,
            WebView webView) {
        viewKind = 2;
        this.rootView = rootView;
        this.firstView = productCategories;
        this.secondView = linearContainer;
        this.thirdView = progressBar;
        this.fourthView = toolbar;
        this.fifthView = webView;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, MaterialButton btnPairTcp,
            MaterialButton btnSaveTcp, AppCompatImageView actionBar,
            TextView tvFormTitle, TextView tvDescription) {
        viewKind = 3;
        this.rootView = rootView;
        this.firstView = btnPairTcp;
        this.secondView = btnSaveTcp;
        this.thirdView = actionBar;
        this.fourthView = tvFormTitle;
        this.fifthView = tvDescription;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, MaterialCheckBox actionBar,
            AppCompatImageView overlapperLabelView, ImageView ivDownArrowIcon,
            AppCompatTextView ivDateLabel,
            RecyclerView timePickerOptionListView) {
        viewKind = 4;
        this.rootView = rootView;
        this.firstView = actionBar;
        // Slots two and three are crossed here: ivDownArrowIcon, the third parameter, lands in
        // secondView, and overlapperLabelView, the second, lands in thirdView.
        this.thirdView = overlapperLabelView;
        this.secondView = ivDownArrowIcon;
        this.fourthView = ivDateLabel;
        this.fifthView = timePickerOptionListView;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, RecyclerView recyclerView,
            ProgressBar progressBar, ConstraintLayout container,
            AppCompatTextView textView, View divider) {
        viewKind = 5;
        this.rootView = rootView;
        this.firstView = recyclerView;
        this.secondView = progressBar;
        this.thirdView = container;
        this.fourthView = textView;
        this.fifthView = divider;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, TextView emptyListDescription,
            AppCompatImageView emptyListImageView, TextView emptyListTitle,
            ConstraintLayout container,
            AppCompatTextView noProductsInCategory) {
        viewKind = 6;
        this.rootView = rootView;
        // Slots do not follow parameter order in kind 6: firstView is the image, secondView the
        // container, thirdView the no-products text, fourthView the description and fifthView the
        // title. bind passes its root as container, so secondView and rootView are the same
        // object.
        this.fourthView = emptyListDescription;
        this.firstView = emptyListImageView;
        this.fifthView = emptyListTitle;
        this.secondView = container;
        this.thirdView = noProductsInCategory;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, ConstraintLayout itemCategory,
            AppCompatImageView ivEditCategory, MaterialRadioButton rbProductCategory,
            AppCompatTextView tvDate, AppCompatTextView tvType) {
        viewKind = 7;
        this.rootView = rootView;
        // inflateItemProductCategory passes its root here as well, so for bindings it builds,
        // firstView is the same object as rootView.
        this.firstView = itemCategory;
        this.secondView = ivEditCategory;
        this.thirdView = rbProductCategory;
        this.fourthView = tvDate;
        this.fifthView = tvType;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, AppCompatButton bookPreviewButtonLayout,
            AppCompatImageView fifteenMinutesTimeLabel,
            ConstraintLayout totalSwipePayment,
            AppCompatTextView partialPaymentText,
            AppCompatTextView tvTotalOrderWithFreePass) {
        viewKind = 8;
        this.rootView = rootView;
        this.firstView = bookPreviewButtonLayout;
        this.secondView = fifteenMinutesTimeLabel;
        this.thirdView = totalSwipePayment;
        this.fourthView = partialPaymentText;
        this.fifthView = tvTotalOrderWithFreePass;
    }

    /**
     * Built by inflatePrinterItem only after all five children have been found, so none of its
     * slots is null there.
     */
    public ItemLayoutBinding(ConstraintLayout rootView, AppCompatImageView ivBluetooth,
            ProgressBar progressBarPairPrinter, AppCompatTextView tvConnect,
            AppCompatTextView tvPrinterAddress, AppCompatTextView tvPrinterName) {
        viewKind = 9;
        this.rootView = rootView;
        this.firstView = ivBluetooth;
        this.secondView = progressBarPairPrinter;
        this.thirdView = tvConnect;
        this.fourthView = tvPrinterAddress;
        this.fifthView = tvPrinterName;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, AppCompatEditText etCustomerEmail,
            AppCompatTextView tvCustomerEmailTitle,
            AppCompatTextView tvCustomerPhone, AppCompatTextView tvCustomerName,
            AppCompatTextView tvCustomerNationality) {
        viewKind = 10;
        this.rootView = rootView;
        this.firstView = etCustomerEmail;
        this.secondView = tvCustomerEmailTitle;
        this.thirdView = tvCustomerPhone;
        this.fourthView = tvCustomerName;
        this.fifthView = tvCustomerNationality;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, AppCompatEditText etPassword,
            AppCompatTextView tvPasswordTitle,
            AppCompatTextView tvUsername, AppCompatTextView tvUsernameTitle,
            ConstraintLayout customerEmailContainer) {
        // Kind 12 carries a ConstraintLayout in its last slot, so fifthView here is a container,
        // not a text view.
        viewKind = 12;
        this.rootView = rootView;
        this.firstView = etPassword;
        this.secondView = tvPasswordTitle;
        this.thirdView = tvUsername;
        this.fourthView = tvUsernameTitle;
        this.fifthView = customerEmailContainer;
    }

    public ItemLayoutBinding(ConstraintLayout rootView, ConstraintLayout container,
            AppCompatImageView imageView, LinearLayout linearLayout,
            RecyclerView recyclerView, AppCompatTextView textView) {
        viewKind = 13;
        this.rootView = rootView;
        this.firstView = container;
        this.secondView = imageView;
        this.thirdView = linearLayout;
        this.fourthView = recyclerView;
        this.fifthView = textView;
    }

    /**
     * The listed kinds cast the root to ConstraintLayout. The default casts it only to View, so
     * kinds 8 and 13 and kind 11, whose root is a LinearLayout, get their root too.
     */
    public View getRoot() {
        switch (viewKind) {
            case 0: return (ConstraintLayout) rootView;
            case 1: return (ConstraintLayout) rootView;
            case 2: return (ConstraintLayout) rootView;
            case 3: return (ConstraintLayout) rootView;
            case 4: return (ConstraintLayout) rootView;
            case 5: return (ConstraintLayout) rootView;
            case 6: return (ConstraintLayout) rootView;
            case 7: return (ConstraintLayout) rootView;
            case 9: return (ConstraintLayout) rootView;
            case 10: return (ConstraintLayout) rootView;
            case 12: return (ConstraintLayout) rootView;
            // Every constructor stores a View subclass as root, so this cast succeeds for any kind
            // that reaches the default.
            default: return (View) rootView;
        }
    }

    /** Binds an empty-list layout whose root view is a {@link ConstraintLayout}. */
    public static ItemLayoutBinding bind(View root) {
        // id is set before each lookup so that, when one returns null, the thrown message names
        // that ID; a layout lacking emptyListTitle, for example, reaches the throw with id equal
        // to R.id.emptyListTitle.
        int id = R.id.emptyListDescription;
        TextView emptyListDescription = (TextView) ViewBindings.findChildViewById(root, id);
        if (emptyListDescription != null) {
            id = R.id.emptyListImageView;
            AppCompatImageView emptyListImageView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (emptyListImageView != null) {
                id = R.id.emptyListTitle;
                TextView emptyListTitle = (TextView) ViewBindings.findChildViewById(root, id);
                if (emptyListTitle != null) {
                    // The root itself is the container, cast before the last lookup; a root that
                    // is not a ConstraintLayout throws ClassCastException here rather than the
                    // missing-view NullPointerException.
                    ConstraintLayout container = (ConstraintLayout) root;
                    id = R.id.no_products_in_category;
                    AppCompatTextView noProductsInCategory = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (noProductsInCategory != null) {
                        // Argument types select the kind 6 constructor, with the root passed as
                        // both rootView and container.
                        return new ItemLayoutBinding(container, emptyListDescription, emptyListImageView, emptyListTitle,
                                container, noProductsInCategory);
                    }
                }
            }
        }
        // Reached only by falling out of the nested checks; getResourceName turns the stored
        // numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static ItemLayoutBinding inflatePrinterItem(LayoutInflater layoutInflater, ViewGroup parent,
            boolean isAttachedToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view; the flag then adds it by hand, so parent must be
        // non-null when isAttachedToParent is true.
        View root = layoutInflater.inflate(R.layout.printer_item, parent, false);
        if (isAttachedToParent) {
            // The root is added before any child is looked up, so a missing child throws with root
            // already attached to parent.
            parent.addView(root);
        }
        int id = R.id.iv_bluetooth;
        AppCompatImageView ivBluetooth = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (ivBluetooth != null) {
            id = R.id.progress_bar_pair_printer;
            ProgressBar progressBarPairPrinter = (ProgressBar) ViewBindings.findChildViewById(root, id);
            if (progressBarPairPrinter != null) {
                id = R.id.tv_connect;
                AppCompatTextView tvConnect = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                if (tvConnect != null) {
                    id = R.id.tv_printer_address;
                    AppCompatTextView tvPrinterAddress = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (tvPrinterAddress != null) {
                        id = R.id.tv_printer_name;
                        AppCompatTextView tvPrinterName = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                        if (tvPrinterName != null) {
                            // The root is cast to ConstraintLayout only after all five children
                            // are found; these argument types select the kind 9 constructor.
                            return new ItemLayoutBinding((ConstraintLayout) root, ivBluetooth, progressBarPairPrinter, tvConnect,
                                    tvPrinterAddress, tvPrinterName);
                        }
                    }
                }
            }
        }
        // id names the first printer-item ID not found; with iv_bluetooth and
        // progress_bar_pair_printer present but tv_connect absent, the message names tv_connect.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static ItemLayoutBinding inflateItemProductCategory(LayoutInflater layoutInflater, ViewGroup parent,
            boolean isAttachedToParent) {
        // Same inflate-then-attach steps as inflatePrinterItem, with the same rule that parent is
        // non-null when isAttachedToParent is true.
        View root = layoutInflater.inflate(R.layout.item_product_category_component, parent, false);
        if (isAttachedToParent) {
            parent.addView(root);
        }
        // The inflated root is the category item itself and is passed as both rootView and
        // itemCategory.
        ConstraintLayout itemCategory = (ConstraintLayout) root;
        int id = R.id.ivEditCategory;
        AppCompatImageView ivEditCategory = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (ivEditCategory != null) {
            id = R.id.rbProductCategory;
            MaterialRadioButton rbProductCategory = (MaterialRadioButton) ViewBindings.findChildViewById(root, id);
            if (rbProductCategory != null) {
                id = R.id.tvDate;
                AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                if (tvDate != null) {
                    id = R.id.tvType;
                    AppCompatTextView tvType = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (tvType != null) {
                        return new ItemLayoutBinding(itemCategory, itemCategory, ivEditCategory, rbProductCategory, tvDate,
                                tvType);
                    }
                }
            }
        }
        // As in bind, id names the first of ivEditCategory, rbProductCategory, tvDate and tvType
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
