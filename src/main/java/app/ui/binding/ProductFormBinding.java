/*
 * Holds typed, final references to the views of a product editing form: images, name and
 * description, price and discount, SKU and stock, weight, category, add-ons and wholesale prices.
 * The constructor takes the full view set in positional order and keeps thirty-nine of those
 * views, root included. Labels, counters, unit and currency texts, guidelines, dividers and most
 * section containers are passed in but not kept. getRoot returns the top ConstraintLayout. No view
 * is configured here: adapters, listeners, text watchers and visibility are all applied by
 * whatever code holds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.seldeno.android.create_store.ui.product.ProductQuantityViewComponent;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;

/**
 * Final class whose fields are all final, so each view reference is fixed when the binding is
 * built and cannot be reassigned later.
 */
public final class ProductFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView addAddons;
    public final AppCompatImageView addWholesalePrice;
    public final AppCompatTextView addonsHint;
    public final AppCompatImageView addonsHintDialog;
    /**
     * Three RecyclerViews are kept: addonsRv, imageList and wholesalePricesRv. This class sets no
     * adapter or layout manager on them, so the holder of the binding must supply both.
     */
    public final RecyclerView addonsRv;
    public final AppCompatTextView addonsTitle;
    public final ConstraintLayout categoryLayout;
    public final ProductCategoryViewComponent categoryView;
    public final AppCompatTextView changeAddons;
    public final AppCompatTextView changeWholesalePrices;
    public final AppCompatEditText editTextPrice;
    public final AppCompatEditText editTextPriceDiscounted;
    /**
     * editTextSku and editTextSkuFirst are two separate fields of the same type; the binding does
     * not link them, so code must pick the right one by name.
     */
    public final AppCompatEditText editTextSku;
    public final AppCompatEditText editTextSkuFirst;
    public final AppCompatEditText etProductWeight;
    /**
     * groupStockCount is a ConstraintLayout Group. ConstraintLayout applies visibility and elevation
     * set on it to every view it references. A visibility set directly on one of those views can
     * be overwritten by the Group on the next layout pass, so toggle the Group instead.
     */
    public final Group groupStockCount;
    public final ConstraintLayout productAddonsContainer;
    /**
     * productDisc and productName are kept without their TextInputLayout wrappers, so hints,
     * errors and counters on those wrappers cannot be set through this binding. lengthInputLayout
     * and widthInputLayout are dropped and no input inside them is kept, so length and width
     * values are not reachable here at all.
     */
    public final TextInputEditText productDisc;
    /**
     * contentScroll is the one scroll container kept, so any programmatic scrolling of the form
     * goes through this reference.
     */
    public final NestedScrollView contentScroll;
    public final TextInputEditText productName;
    public final RecyclerView imageList;
    public final AppCompatTextView imageLabel;
    public final TextView tvDiscountError;
    public final AppCompatTextView actionLabel;
    public final AppCompatTextView tvDiscountedStrike;
    public final AppCompatTextView discountLabel;
    public final ConstraintLayout discountLayout;
    public final ConstraintLayout taxLayout;
    /**
     * quantityComponent is kept while its quantitySection container is not, so the component
     * itself is the only handle on that part of the form.
     */
    public final ProductQuantityViewComponent quantityComponent;
    /**
     * viewRefreshSku, inventoryLayout and viewStartScan are reachable only as whole
     * ConstraintLayouts, so a listener set through these fields attaches to the entire container,
     * not to a child inside it.
     */
    public final ConstraintLayout viewRefreshSku;
    public final ConstraintLayout inventoryLayout;
    public final ConstraintLayout viewStartScan;
    /**
     * weightRequiredTag is kept while weightInputLayout, weightUnitText and weightSection are not;
     * etProductWeight is the only other weight view here, and hints or errors on its wrapper
     * cannot be set through this binding.
     */
    public final AppCompatTextView weightRequiredTag;
    public final LinearLayout wholesalePriceContainer;
    public final AppCompatTextView wholesalePriceDescription;
    public final AppCompatImageView wholesalePriceHint;
    public final ConstraintLayout wholesalePricesContainer;
    public final RecyclerView wholesalePricesRv;

    /**
     * Arguments are positional. editTextPrice, editTextPriceDiscounted, editTextSku, editTextSkuFirst and etProductWeight
     * are five consecutive AppCompatEditText parameters, so passing two of them in the wrong order
     * compiles and silently binds price to stock or similar. The long runs of AppCompatTextView
     * and ConstraintLayout parameters carry the same risk.
     */
    public ProductFormBinding(ConstraintLayout root, AppCompatImageView addAddons, AppCompatImageView addWholesalePrice,
            RelativeLayout toolbarLayout, AppCompatTextView addonsHint, AppCompatImageView addonsHintDialog,
            RecyclerView addonsRv, AppCompatTextView addonsTitle, AppCompatTextView imageHintText,
            ConstraintLayout categoryLayout, ProductCategoryViewComponent categoryView,
            AppCompatTextView changeAddons, AppCompatTextView changeWholesalePrices,
            ConstraintLayout detailsContainer, AppCompatEditText editTextPrice, AppCompatEditText editTextPriceDiscounted,
            AppCompatEditText editTextSku, AppCompatEditText editTextSkuFirst, AppCompatEditText etProductWeight,
            Group groupStockCount, Guideline startGuideline, Guideline endGuideline,
            TextInputLayout descriptionInputLayout, TextInputLayout weightInputLayout,
            TextInputLayout lengthInputLayout, TextInputLayout widthInputLayout, AppCompatImageView nameInfoIcon,
            AppCompatImageView priceInfoIcon, AppCompatImageView weightInfoIcon, AppCompatTextView discountLabelText,
            View topDivider, View bottomDivider, ConstraintLayout imagesContainer, ConstraintLayout productAddonsContainer,
            TextInputEditText productDisc, NestedScrollView contentScroll, TextInputEditText productName,
            RecyclerView imageList, AppCompatTextView variantHintText, AppCompatTextView variantEmptyText,
            AppCompatTextView imageLabel, TextView tvDiscountError, AppCompatTextView actionLabel,
            AppCompatTextView tvDiscountedStrike, AppCompatTextView nameLabelText,
            AppCompatTextView descriptionLabelText, AppCompatTextView discountLabel,
            AppCompatTextView lengthLabelText, AppCompatTextView widthLabelText, AppCompatTextView heightLabelText,
            AppCompatTextView skuLabelText, AppCompatTextView discountPriceLabelText,
            AppCompatTextView conditionLabelText, AppCompatTextView minimumOrderLabelText,
            AppCompatTextView nameCounterText, AppCompatTextView descriptionCounterText,
            AppCompatTextView weightUnitText, AppCompatTextView dimensionUnitText,
            AppCompatTextView priceCurrencyText, AppCompatTextView discountCurrencyText,
            AppCompatTextView stockHintText, AppCompatTextView skuHintText, AppCompatTextView requiredHintText,
            ConstraintLayout discountLayout, ConstraintLayout nameSection, ConstraintLayout taxLayout,
            ConstraintLayout discountSection, ConstraintLayout skuSection, ConstraintLayout weightSection,
            ConstraintLayout dimensionSection, ConstraintLayout conditionSection,
            ConstraintLayout minimumOrderSection, ProductQuantityViewComponent quantityComponent,
            ConstraintLayout quantitySection, ConstraintLayout viewRefreshSku, ConstraintLayout inventoryLayout,
            ConstraintLayout viewStartScan, AppCompatTextView shippingTitleText, AppCompatTextView stockTitleText,
            AppCompatTextView weightRequiredTag, AppCompatTextView variantDescriptionText, LinearLayout wholesalePriceContainer,
            AppCompatTextView wholesalePriceDescription, AppCompatImageView wholesalePriceHint, AppCompatTextView saveText,
            ConstraintLayout wholesalePricesContainer, RecyclerView wholesalePricesRv, AppCompatTextView tagsTitleText,
            AppCompatTextView tagsHintText) {
        // No argument is checked, so nulls are stored as given. Only these thirty-nine assignments
        // exist. toolbarLayout, detailsContainer, imagesContainer, the guidelines, dividers and
        // info icons, and the label, counter, unit and currency texts are therefore no longer
        // reachable once the constructor returns. The same holds for saveText and the tag texts. A
        // new field needs an assignment here, because a final field left unassigned does not
        // compile.
        this.root = root;
        this.addAddons = addAddons;
        this.addWholesalePrice = addWholesalePrice;
        this.addonsHint = addonsHint;
        this.addonsHintDialog = addonsHintDialog;
        this.addonsRv = addonsRv;
        this.addonsTitle = addonsTitle;
        this.categoryLayout = categoryLayout;
        this.categoryView = categoryView;
        this.changeAddons = changeAddons;
        this.changeWholesalePrices = changeWholesalePrices;
        this.editTextPrice = editTextPrice;
        this.editTextPriceDiscounted = editTextPriceDiscounted;
        this.editTextSku = editTextSku;
        this.editTextSkuFirst = editTextSkuFirst;
        this.etProductWeight = etProductWeight;
        this.groupStockCount = groupStockCount;
        this.productAddonsContainer = productAddonsContainer;
        this.productDisc = productDisc;
        this.contentScroll = contentScroll;
        this.productName = productName;
        this.imageList = imageList;
        this.imageLabel = imageLabel;
        this.tvDiscountError = tvDiscountError;
        this.actionLabel = actionLabel;
        this.tvDiscountedStrike = tvDiscountedStrike;
        this.discountLabel = discountLabel;
        this.discountLayout = discountLayout;
        this.taxLayout = taxLayout;
        this.quantityComponent = quantityComponent;
        this.viewRefreshSku = viewRefreshSku;
        this.inventoryLayout = inventoryLayout;
        this.viewStartScan = viewStartScan;
        this.weightRequiredTag = weightRequiredTag;
        this.wholesalePriceContainer = wholesalePriceContainer;
        this.wholesalePriceDescription = wholesalePriceDescription;
        this.wholesalePriceHint = wholesalePriceHint;
        this.wholesalePricesContainer = wholesalePricesContainer;
        this.wholesalePricesRv = wholesalePricesRv;
    }

    /**
     * Returns the root argument unchanged; the ConstraintLayout return type narrows ViewBinding's
     * View, so callers can use ConstraintLayout methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
