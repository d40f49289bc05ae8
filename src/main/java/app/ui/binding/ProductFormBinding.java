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
 * Binds the product form. Fields keep only a subset of the constructor's views; labels, hints,
 * counters, unit texts and most section containers are passed in and then dropped.
 */
public final class ProductFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView backButton;
    public final AppCompatImageView helpButton;
    public final AppCompatTextView titleText;
    public final AppCompatImageView addImageIcon;
    public final RecyclerView imagesRecycler;
    public final AppCompatTextView imageCountText;
    public final ConstraintLayout categoryContainer;
    public final ProductCategoryViewComponent categoryView;
    public final AppCompatTextView categoryLabelText;
    public final AppCompatTextView categoryErrorText;
    public final AppCompatEditText nameInput;
    public final AppCompatEditText priceInput;
    public final AppCompatEditText discountPriceInput;
    public final AppCompatEditText skuInput;
    public final AppCompatEditText stockInput;
    /**
     * discountGroup is a ConstraintLayout Group. ConstraintLayout applies visibility and elevation
     * set on it to every view it references. A visibility set directly on one of those views can
     * be overwritten by the Group on the next layout pass, so toggle the Group instead.
     */
    public final Group discountGroup;
    public final ConstraintLayout variantContainer;
    /**
     * descriptionInput and weightInput are kept without their TextInputLayout wrappers, so hints,
     * errors and counters on those wrappers cannot be set through this binding. lengthInputLayout
     * and widthInputLayout are dropped and no input inside them is kept, so length and width
     * values are not reachable here at all.
     */
    public final TextInputEditText descriptionInput;
    public final NestedScrollView nestedScrollView;
    public final TextInputEditText weightInput;
    public final RecyclerView variantRecycler;
    public final AppCompatTextView addVariantText;
    /**
     * A plain TextView, not a Button, so any click handling must be set on it explicitly.
     */
    public final TextView actionButton;
    public final AppCompatTextView priceLabelText;
    public final AppCompatTextView stockLabelText;
    public final AppCompatTextView weightLabelText;
    public final ConstraintLayout detailsSection;
    public final ConstraintLayout pricingSection;
    public final ProductQuantityViewComponent quantityView;
    public final ConstraintLayout shippingSection;
    public final ConstraintLayout stockSection;
    public final ConstraintLayout variantSection;
    public final AppCompatTextView variantTitleText;
    public final LinearLayout bottomActions;
    public final AppCompatTextView deleteText;
    public final AppCompatImageView deleteIcon;
    public final ConstraintLayout tagsSection;
    public final RecyclerView tagsRecycler;

    /**
     * Arguments are positional. nameInput, priceInput, discountPriceInput, skuInput and stockInput
     * are five consecutive AppCompatEditText parameters, so passing two of them in the wrong order
     * compiles and silently binds price to stock or similar. The long runs of AppCompatTextView
     * and ConstraintLayout parameters carry the same risk.
     */
    public ProductFormBinding(ConstraintLayout root, AppCompatImageView backButton, AppCompatImageView helpButton,
            RelativeLayout toolbarLayout, AppCompatTextView titleText, AppCompatImageView addImageIcon,
            RecyclerView imagesRecycler, AppCompatTextView imageCountText, AppCompatTextView imageHintText,
            ConstraintLayout categoryContainer, ProductCategoryViewComponent categoryView,
            AppCompatTextView categoryLabelText, AppCompatTextView categoryErrorText,
            ConstraintLayout detailsContainer, AppCompatEditText nameInput, AppCompatEditText priceInput,
            AppCompatEditText discountPriceInput, AppCompatEditText skuInput, AppCompatEditText stockInput,
            Group discountGroup, Guideline startGuideline, Guideline endGuideline,
            TextInputLayout descriptionInputLayout, TextInputLayout weightInputLayout,
            TextInputLayout lengthInputLayout, TextInputLayout widthInputLayout, AppCompatImageView nameInfoIcon,
            AppCompatImageView priceInfoIcon, AppCompatImageView weightInfoIcon, AppCompatTextView discountLabelText,
            View topDivider, View bottomDivider, ConstraintLayout imagesContainer, ConstraintLayout variantContainer,
            TextInputEditText descriptionInput, NestedScrollView nestedScrollView, TextInputEditText weightInput,
            RecyclerView variantRecycler, AppCompatTextView variantHintText, AppCompatTextView variantEmptyText,
            AppCompatTextView addVariantText, TextView actionButton, AppCompatTextView priceLabelText,
            AppCompatTextView stockLabelText, AppCompatTextView nameLabelText,
            AppCompatTextView descriptionLabelText, AppCompatTextView weightLabelText,
            AppCompatTextView lengthLabelText, AppCompatTextView widthLabelText, AppCompatTextView heightLabelText,
            AppCompatTextView skuLabelText, AppCompatTextView discountPriceLabelText,
            AppCompatTextView conditionLabelText, AppCompatTextView minimumOrderLabelText,
            AppCompatTextView nameCounterText, AppCompatTextView descriptionCounterText,
            AppCompatTextView weightUnitText, AppCompatTextView dimensionUnitText,
            AppCompatTextView priceCurrencyText, AppCompatTextView discountCurrencyText,
            AppCompatTextView stockHintText, AppCompatTextView skuHintText, AppCompatTextView requiredHintText,
            ConstraintLayout detailsSection, ConstraintLayout nameSection, ConstraintLayout pricingSection,
            ConstraintLayout discountSection, ConstraintLayout skuSection, ConstraintLayout weightSection,
            ConstraintLayout dimensionSection, ConstraintLayout conditionSection,
            ConstraintLayout minimumOrderSection, ProductQuantityViewComponent quantityView,
            ConstraintLayout quantitySection, ConstraintLayout shippingSection, ConstraintLayout stockSection,
            ConstraintLayout variantSection, AppCompatTextView shippingTitleText, AppCompatTextView stockTitleText,
            AppCompatTextView variantTitleText, AppCompatTextView variantDescriptionText, LinearLayout bottomActions,
            AppCompatTextView deleteText, AppCompatImageView deleteIcon, AppCompatTextView saveText,
            ConstraintLayout tagsSection, RecyclerView tagsRecycler, AppCompatTextView tagsTitleText,
            AppCompatTextView tagsHintText) {
        // No argument is null-checked; a null is stored and fails only when its field is used.
        this.root = root;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.titleText = titleText;
        this.addImageIcon = addImageIcon;
        this.imagesRecycler = imagesRecycler;
        this.imageCountText = imageCountText;
        this.categoryContainer = categoryContainer;
        this.categoryView = categoryView;
        this.categoryLabelText = categoryLabelText;
        this.categoryErrorText = categoryErrorText;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
        this.discountPriceInput = discountPriceInput;
        this.skuInput = skuInput;
        this.stockInput = stockInput;
        this.discountGroup = discountGroup;
        this.variantContainer = variantContainer;
        this.descriptionInput = descriptionInput;
        this.nestedScrollView = nestedScrollView;
        this.weightInput = weightInput;
        this.variantRecycler = variantRecycler;
        this.addVariantText = addVariantText;
        this.actionButton = actionButton;
        this.priceLabelText = priceLabelText;
        this.stockLabelText = stockLabelText;
        this.weightLabelText = weightLabelText;
        this.detailsSection = detailsSection;
        this.pricingSection = pricingSection;
        this.quantityView = quantityView;
        this.shippingSection = shippingSection;
        this.stockSection = stockSection;
        this.variantSection = variantSection;
        this.variantTitleText = variantTitleText;
        this.bottomActions = bottomActions;
        this.deleteText = deleteText;
        this.deleteIcon = deleteIcon;
        this.tagsSection = tagsSection;
        this.tagsRecycler = tagsRecycler;
    }

    /**
     * Returns the root passed in, never another view.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
