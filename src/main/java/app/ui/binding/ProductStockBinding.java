/*
 * Binds a product stock card, and four other layouts that reuse its field names, through one
 * class. Five constructors each record a distinct variant number from 0 to 4 and fill the same
 * fields from different view classes, so Object fields must be cast according to variant.
 * bind(View) is the only factory here: it looks up nineteen child views by ID in a fixed order
 * and, when all exist, builds variant 1 with the given view cast to CardView, while the first
 * missing ID stops the search and is reported in a NullPointerException. getRoot returns rootView
 * as a plain View for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;

import binding.ItemLayoutBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Binding shared by several layouts; each constructor fills the fields for one of them.
 * Field names follow the product stock card layout built by {@link #bind(View)}.
 */
public final class ProductStockBinding implements androidx.viewbinding.ViewBinding {
    // Identifies which constructor (and so which layout) produced this binding.
    public final int variant;
    /**
     * A ConstraintLayout in variants 0, 3 and 4, a CardView in variant 1 and a SwitchMaterial in
     * variant 2; all of these are Views, which is why getRoot can cast it without checking
     * variant.
     */
    public final Object rootView;
    /**
     * A ConstraintLayout in variants 0 and 3, a Guideline in variant 1 (the guide_1 view when
     * built by bind), a MaterialCardView in variant 2 and a CoordinatorLayout in variant 4.
     */
    public final Object startGuideline;
    /**
     * A ConstraintLayout in variants 0 and 3, a Guideline in variants 1 and 4, and an
     * AppCompatImageView in variant 2.
     */
    public final Object endGuideline;
    /**
     * Fields declared with a concrete view class hold that class in every variant, so they can be
     * used without checking variant; only the Object fields need a variant-guided cast.
     */
    public final AppCompatImageView stockIconView;
    /**
     * An ImageView in variant 0, an AppCompatImageView in variant 1 (from ivStockBgWhite), a
     * LinearLayout in variant 2 and a Guideline in variants 3 and 4.
     */
    public final Object stockBgImage;
    public final LinearLayout inventoryDisabledLayout;
    /**
     * An ItemLayoutBinding in variant 0, a LinearLayout in variant 1, an AppCompatImageView in
     * variant 2 and a Guideline in variants 3 and 4.
     */
    public final Object inventoryEnabledLayout;
    /**
     * A ProgressBar in variant 0, a SwitchCompat in variant 1, an AppCompatImageView in variants 2
     * and 4 and a Guideline in variant 3; code toggling it as a switch needs variant 1, for
     * example a check of variant == 1 before casting to SwitchCompat.
     */
    public final Object availabilitySwitch;
    /**
     * A RecyclerView in variant 0, a RoundedImageView in variant 1, a LinearLayout in variant 2, a
     * Guideline in variant 3 and an AppCompatImageView in variant 4.
     */
    public final Object productImage;
    public final AppCompatTextView productNameText;
    /**
     * A RecyclerView in variant 0, an AppCompatImageView in variants 1 and 3, an AppCompatTextView
     * in variant 2 and a FrameLayout in variant 4.
     */
    public final Object optionsButton;
    public final AppCompatTextView productPriceText;
    public final AppCompatTextView beforeDiscountText;
    /**
     * A ConstraintLayout in every variant except 2, where it is a MaterialCardView, so a
     * ConstraintLayout cast holds whenever variant is not 2.
     */
    public final Object shareLayout;
    public final AppCompatTextView availabilityStatusText;
    public final AppCompatTextView stockCountText;
    /**
     * A RelativeLayout in variant 0, a plain View in variant 1, a LinearLayout in variants 2 and
     * 4, and an AppCompatTextView in variant 3.
     */
    public final Object viewDimBackground;
    /**
     * An EditText in variant 0, a plain View in variant 1, an AppCompatTextView in variants 2 and
     * 3, and an AppCompatImageView in variant 4.
     */
    public final Object viewLine;
    /**
     * A Toolbar in variants 0 and 4, a plain View in variant 1 and an AppCompatTextView in
     * variants 2 and 3.
     */
    public final Object viewLineVertical;

    /**
     * Variant 3. All five constructors take twenty parameters, so Java chooses among them by
     * argument types alone; here the first argument goes to shareLayout, the root is the eighth,
     * and four Guidelines fill stockBgImage, inventoryEnabledLayout, availabilitySwitch and
     * productImage.
     */
    public ProductStockBinding(ConstraintLayout shareLayout, Guideline stockBgImage, Guideline inventoryEnabledLayout,
            Guideline availabilitySwitch, Guideline productImage, AppCompatImageView stockIconView,
            AppCompatImageView optionsButton, ConstraintLayout rootView, AppCompatTextView productNameText,
            AppCompatTextView productPriceText, AppCompatTextView beforeDiscountText,
            AppCompatTextView availabilityStatusText, AppCompatTextView stockCountText, AppCompatTextView labelText,
            AppCompatTextView viewDimBackground, AppCompatTextView viewLine, AppCompatTextView viewLineVertical,
            LinearLayout inventoryDisabledLayout, ConstraintLayout startGuideline, ConstraintLayout endGuideline) {
        // Each constructor sets variant to its own fixed number; being final, it cannot change
        // later, so one check of it decides every cast for the binding's lifetime.
        variant = 3;
        this.shareLayout = shareLayout;
        this.stockBgImage = stockBgImage;
        this.inventoryEnabledLayout = inventoryEnabledLayout;
        this.availabilitySwitch = availabilitySwitch;
        this.productImage = productImage;
        this.stockIconView = stockIconView;
        this.optionsButton = optionsButton;
        this.rootView = rootView;
        this.productNameText = productNameText;
        this.productPriceText = productPriceText;
        this.beforeDiscountText = beforeDiscountText;
        this.availabilityStatusText = availabilityStatusText;
        this.stockCountText = stockCountText;
        this.viewDimBackground = viewDimBackground;
        this.viewLine = viewLine;
        this.viewLineVertical = viewLineVertical;
        this.inventoryDisabledLayout = inventoryDisabledLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    /**
     * Resolves the card's views by ID beneath the given view and returns a fully populated variant
     * 1 binding; it never returns null and otherwise ends in an exception.
     */
    public static ProductStockBinding bind(View view) {
        // missingId starts at the first ID and, before each lookup, is moved to the ID about to be
        // searched, so on failure it names exactly the lookup that came back null. Example: if
        // guide_1 and guide_2 are found but ivProductStockRefresh is not, missingId still holds
        // R.id.ivProductStockRefresh when control reaches the throw.
        int missingId = R.id.guide_1;
        // Each result is cast to the class the variant 1 constructor expects; a view that has the
        // right ID but a different class throws ClassCastException here instead of the
        // missing-view error.
        Guideline startGuide = (Guideline) ViewBindings.findChildViewById(view, R.id.guide_1);
        // Each later lookup runs only when every earlier one succeeded, so if several views are
        // absent only the first in this order is reported.
        if (startGuide != null) {
            missingId = R.id.guide_2;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(view, R.id.guide_2);
            if (endGuide != null) {
                missingId = R.id.ivProductStockRefresh;
                AppCompatImageView stockRefreshIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivProductStockRefresh);
                if (stockRefreshIcon != null) {
                    missingId = R.id.ivStockBgWhite;
                    AppCompatImageView stockBgWhite = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivStockBgWhite);
                    if (stockBgWhite != null) {
                        missingId = R.id.llInventoryDisable;
                        LinearLayout inventoryDisable = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llInventoryDisable);
                        if (inventoryDisable != null) {
                            missingId = R.id.llInventoryEnable;
                            LinearLayout inventoryEnable = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llInventoryEnable);
                            if (inventoryEnable != null) {
                                missingId = R.id.productAvailabilitySwitch;
                                SwitchCompat productSwitch = (SwitchCompat) ViewBindings.findChildViewById(view,
                                        R.id.productAvailabilitySwitch);
                                if (productSwitch != null) {
                                    missingId = R.id.productImage;
                                    RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(view, R.id.productImage);
                                    if (image != null) {
                                        missingId = R.id.productName;
                                        AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.productName);
                                        if (name != null) {
                                            missingId = R.id.product_options;
                                            AppCompatImageView options = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                                    R.id.product_options);
                                            if (options != null) {
                                                missingId = R.id.productPrice;
                                                AppCompatTextView price = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                        R.id.productPrice);
                                                if (price != null) {
                                                    missingId = R.id.productPriceBeforeDiscount;
                                                    AppCompatTextView priceBeforeDiscount = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                            R.id.productPriceBeforeDiscount);
                                                    if (priceBeforeDiscount != null) {
                                                        missingId = R.id.shareButton;
                                                        ConstraintLayout shareButton = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                                                R.id.shareButton);
                                                        if (shareButton != null) {
                                                            missingId = R.id.tvProductAvailabilityStatus;
                                                            AppCompatTextView availabilityStatus = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                    R.id.tvProductAvailabilityStatus);
                                                            if (availabilityStatus != null) {
                                                                missingId = R.id.tvProductStockCount;
                                                                AppCompatTextView stockCount = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                        R.id.tvProductStockCount);
                                                                if (stockCount != null) {
                                                                    missingId = R.id.tvStockPrice;
                                                                    AppCompatTextView stockPrice = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                            R.id.tvStockPrice);
                                                                    if (stockPrice != null) {
                                                                        missingId = R.id.viewDimBgElement;
                                                                        View dimBgElement = ViewBindings.findChildViewById(view,
                                                                                R.id.viewDimBgElement);
                                                                        if (dimBgElement != null) {
                                                                            missingId = R.id.viewLine;
                                                                            View line = ViewBindings.findChildViewById(view, R.id.viewLine);
                                                                            if (line != null) {
                                                                                missingId = R.id.viewLineVertical;
                                                                                View lineVertical = ViewBindings.findChildViewById(view,
                                                                                        R.id.viewLineVertical);
                                                                                if (lineVertical != null) {
                                                                                    // All nineteen lookups succeeded. The root is cast
                                                                                    // to CardView only now, so a root of another class
                                                                                    // surfaces as ClassCastException after the child
                                                                                    // checks pass. Arguments follow lookup order to
                                                                                    // match the variant 1 constructor, so
                                                                                    // ivProductStockRefresh becomes stockIconView,
                                                                                    // ivStockBgWhite becomes stockBgImage and
                                                                                    // shareButton becomes shareLayout.
                                                                                    return new ProductStockBinding((CardView) view, startGuide,
                                                                                            endGuide, stockRefreshIcon, stockBgWhite, inventoryDisable,
                                                                                            inventoryEnable, productSwitch, image, name, options,
                                                                                            price, priceBeforeDiscount, shareButton, availabilityStatus, stockCount,
                                                                                            stockPrice, dimBgElement, line, lineVertical);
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        // The message is the fixed prefix followed by that name, for example ending in
        // id/productName when productName is the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Variant 2: the first argument goes to shareLayout as a MaterialCardView, the root is the
     * SwitchMaterial second argument, and startGuideline is also a MaterialCardView.
     */
    public ProductStockBinding(MaterialCardView shareLayout, SwitchMaterial rootView,
            AppCompatTextView productNameText, MaterialCardView startGuideline, AppCompatImageView stockIconView,
            AppCompatImageView endGuideline, AppCompatTextView productPriceText, AppCompatTextView beforeDiscountText,
            LinearLayout inventoryDisabledLayout, LinearLayout stockBgImage, AppCompatTextView availabilityStatusText,
            AppCompatTextView stockCountText, AppCompatImageView inventoryEnabledLayout,
            AppCompatImageView availabilitySwitch, LinearLayout productImage, AppCompatTextView labelText,
            AppCompatTextView optionsButton, LinearLayout viewDimBackground, AppCompatTextView viewLine,
            AppCompatTextView viewLineVertical) {
        variant = 2;
        this.shareLayout = shareLayout;
        this.rootView = rootView;
        this.productNameText = productNameText;
        this.startGuideline = startGuideline;
        this.stockIconView = stockIconView;
        this.endGuideline = endGuideline;
        this.productPriceText = productPriceText;
        this.beforeDiscountText = beforeDiscountText;
        this.inventoryDisabledLayout = inventoryDisabledLayout;
        this.stockBgImage = stockBgImage;
        this.availabilityStatusText = availabilityStatusText;
        this.stockCountText = stockCountText;
        this.inventoryEnabledLayout = inventoryEnabledLayout;
        this.availabilitySwitch = availabilitySwitch;
        this.productImage = productImage;
        this.optionsButton = optionsButton;
        this.viewDimBackground = viewDimBackground;
        this.viewLine = viewLine;
        this.viewLineVertical = viewLineVertical;
    }

    /**
     * Variant 1, the only one bind builds. Its parameter order mirrors bind's lookup order, with
     * the root first and the three plain View separators last, so reordering parameters here
     * requires the same change in bind's call.
     */
    public ProductStockBinding(CardView rootView, Guideline startGuideline, Guideline endGuideline,
            AppCompatImageView stockIconView, AppCompatImageView stockBgImage, LinearLayout inventoryDisabledLayout,
            LinearLayout inventoryEnabledLayout, SwitchCompat availabilitySwitch, RoundedImageView productImage,
            AppCompatTextView productNameText, AppCompatImageView optionsButton, AppCompatTextView productPriceText,
            AppCompatTextView beforeDiscountText, ConstraintLayout shareLayout,
            AppCompatTextView availabilityStatusText, AppCompatTextView stockCountText,
            AppCompatTextView stockPriceText, View viewDimBackground, View viewLine, View viewLineVertical) {
        variant = 1;
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.stockIconView = stockIconView;
        this.stockBgImage = stockBgImage;
        this.inventoryDisabledLayout = inventoryDisabledLayout;
        this.inventoryEnabledLayout = inventoryEnabledLayout;
        this.availabilitySwitch = availabilitySwitch;
        this.productImage = productImage;
        this.productNameText = productNameText;
        this.optionsButton = optionsButton;
        this.productPriceText = productPriceText;
        this.beforeDiscountText = beforeDiscountText;
        this.shareLayout = shareLayout;
        this.availabilityStatusText = availabilityStatusText;
        this.stockCountText = stockCountText;
        this.viewDimBackground = viewDimBackground;
        this.viewLine = viewLine;
        this.viewLineVertical = viewLineVertical;
    }

    /**
     * Variant 4: the CoordinatorLayout first argument goes to startGuideline, while rootView takes
     * the twelfth argument, a ConstraintLayout, and Guidelines fill endGuideline, stockBgImage and
     * inventoryEnabledLayout.
     */
    public ProductStockBinding(CoordinatorLayout startGuideline, Guideline endGuideline, Guideline middleGuideline,
            Guideline stockBgImage, Guideline inventoryEnabledLayout, AppCompatImageView stockIconView,
            AppCompatImageView availabilitySwitch, LinearLayout inventoryDisabledLayout,
            AppCompatImageView productImage, ConstraintLayout shareLayout, AppCompatTextView productNameText,
            ConstraintLayout rootView, AppCompatTextView productPriceText, FrameLayout optionsButton,
            AppCompatTextView beforeDiscountText, LinearLayout viewDimBackground,
            AppCompatTextView availabilityStatusText, AppCompatTextView stockCountText, AppCompatImageView viewLine,
            Toolbar viewLineVertical) {
        variant = 4;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.stockBgImage = stockBgImage;
        this.inventoryEnabledLayout = inventoryEnabledLayout;
        this.stockIconView = stockIconView;
        this.availabilitySwitch = availabilitySwitch;
        this.inventoryDisabledLayout = inventoryDisabledLayout;
        this.productImage = productImage;
        this.shareLayout = shareLayout;
        this.productNameText = productNameText;
        this.rootView = rootView;
        this.productPriceText = productPriceText;
        this.optionsButton = optionsButton;
        this.beforeDiscountText = beforeDiscountText;
        this.viewDimBackground = viewDimBackground;
        this.availabilityStatusText = availabilityStatusText;
        this.stockCountText = stockCountText;
        this.viewLine = viewLine;
        this.viewLineVertical = viewLineVertical;
    }

    /**
     * Variant 0: rootView is the ninth argument, productImage and optionsButton both receive
     * RecyclerViews, and inventoryEnabledLayout receives an ItemLayoutBinding.
     */
    public ProductStockBinding(ConstraintLayout shareLayout, AppCompatImageView stockIconView,
            AppCompatTextView productNameText, ImageView stockBgImage, AppCompatTextView productPriceText,
            LinearLayout inventoryDisabledLayout, ItemLayoutBinding inventoryEnabledLayout,
            ProgressBar availabilitySwitch, ConstraintLayout rootView, RecyclerView productImage,
            RecyclerView optionsButton, RelativeLayout viewDimBackground, EditText viewLine,
            AppCompatTextView beforeDiscountText, Toolbar viewLineVertical, AppCompatTextView availabilityStatusText,
            AppCompatTextView stockCountText, AppCompatTextView labelText, ConstraintLayout startGuideline,
            ConstraintLayout endGuideline) {
        variant = 0;
        this.shareLayout = shareLayout;
        this.stockIconView = stockIconView;
        this.productNameText = productNameText;
        this.stockBgImage = stockBgImage;
        this.productPriceText = productPriceText;
        this.inventoryDisabledLayout = inventoryDisabledLayout;
        this.inventoryEnabledLayout = inventoryEnabledLayout;
        this.availabilitySwitch = availabilitySwitch;
        this.rootView = rootView;
        this.productImage = productImage;
        this.optionsButton = optionsButton;
        this.viewDimBackground = viewDimBackground;
        this.viewLine = viewLine;
        this.beforeDiscountText = beforeDiscountText;
        this.viewLineVertical = viewLineVertical;
        this.availabilityStatusText = availabilityStatusText;
        this.stockCountText = stockCountText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    /**
     * Returns View rather than a concrete class because rootView's class differs per variant; the
     * cast always succeeds since every constructor's root parameter is a View subclass, and
     * callers needing, say, CardView must cast again based on variant.
     */
    @Override
    public View getRoot() {
        return (View) rootView;
    }
}
