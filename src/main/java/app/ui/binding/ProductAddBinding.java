/*
 * Binds either of two layouts through one class: each constructor takes the views of one layout
 * and fills the same set of fields. Fields declared as Object receive a different view class
 * depending on the constructor, so a caller must know which constructor built the binding before
 * casting them. The first constructor also points four View-typed fields at views it already
 * stores under other names, while the second sets those four to null. getRoot returns the root
 * ConstraintLayout in both cases.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.seldeno.android.ui.customViews.ButtonWithImageTextTitleView;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;

/**
 * Binding shared by two layouts; fields typed as Object hold different view types depending on the constructor.
 */
public final class ProductAddBinding implements androidx.viewbinding.ViewBinding {
    /**
     * A ConstraintLayout from the first constructor and a ScrollView from the second; casting to
     * the wrong one throws ClassCastException where the cast is written.
     */
    public final Object scrollView;
    /**
     * A ConstraintLayout from the first constructor, also exposed there as groupSection, and a
     * constraint Group from the second.
     */
    public final Object formGroup;
    /**
     * A ConstraintLayout from the first constructor, where it is also sectionHeader, and a
     * ButtonWithImageTextTitleView from the second.
     */
    public final Object actionButtonView;
    /**
     * Typed the same in both constructors; in the first it is also the object held by saveButton.
     */
    public final AppCompatTextView titleText;
    /**
     * A ConstraintLayout from the first constructor and an AppCompatButton from the second, so
     * code treating it as a button must first know which layout is bound.
     */
    public final Object submitButton;
    public final ConstraintLayout rootLayout;
    /**
     * A ConstraintLayout from the first constructor, also exposed there as photoSectionView, and a
     * plain View from the second.
     */
    public final Object overlayView;
    /**
     * A ConstraintLayout from the first constructor and an AppCompatEditText from the second, so
     * text can be read from it only with the second layout, after a cast.
     */
    public final Object nameInput;
    /**
     * A ConstraintLayout from the first constructor and a MaterialAutoCompleteTextView from the
     * second.
     */
    public final Object unitDropdown;
    public final AppCompatImageView photoIcon;
    public final AppCompatImageView photoImageView;
    /**
     * A ConstraintLayout from the first constructor and an ImageView from the second.
     */
    public final Object previewImage;
    public final AppCompatImageView cameraIcon;
    /**
     * An AppCompatTextView from the first constructor and a plain View from the second.
     */
    public final Object dividerView;
    /**
     * A TextInputEditText from the first constructor and a ProgressBar from the second.
     */
    public final Object progressSpinner;
    /**
     * This field and uploadSpinner hold an AppCompatImageView from the first constructor and a
     * ProgressBar from the second.
     */
    public final Object loadingSpinner;
    public final Object uploadSpinner;
    /**
     * An AppCompatImageView from the first constructor and a MaterialAutoCompleteTextView from the
     * second.
     */
    public final Object brandDropdown;
    public final AppCompatTextView descriptionLabel;
    public final AppCompatTextView weightText;
    public final AppCompatTextView stockText;
    public final AppCompatTextView conditionText;
    /**
     * An AppCompatImageView from the first constructor and an AppCompatEditText from the second.
     */
    public final Object priceInput;
    public final AppCompatTextView shippingText;
    public final AppCompatTextView insuranceText;
    public final AppCompatTextView warrantyText;
    public final AppCompatTextView returnText;
    public final AppCompatTextView tagText;
    public final AppCompatTextView tagCountText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView minLengthText;
    public final AppCompatTextView maxLengthText;
    public final ConstraintLayout contentLayout;
    /**
     * A Toolbar from the first constructor and a ProductCategoryViewComponent from the second.
     */
    public final Object categoryPicker;
    /**
     * The add-bank form's views that its fragment and callbacks read under these names (first
     * layout only; null in the second): the tips overlay and its done button, the bank picker
     * row and the blocked-account section.
     */
    public final View sectionHeader;
    /**
     * The same object as titleText in the first constructor, so a change made through either name
     * shows through the other.
     */
    public final View saveButton;
    public final View photoSectionView;
    /**
     * Typed ConstraintLayout rather than View because the first constructor assigns its formGroup
     * argument, which is a ConstraintLayout; the second leaves it null.
     */
    public final ConstraintLayout groupSection;

    /**
     * Java picks between the two constructors by argument types: a ConstraintLayout as the first
     * argument selects this one and a ScrollView selects the other. Here the root comes first, and
     * most Object fields receive ConstraintLayout or image views.
     */
    public ProductAddBinding(ConstraintLayout rootLayout, AppCompatTextView titleText, CardView cardView,
            AppCompatTextView descriptionLabel, TextInputEditText progressSpinner, AppCompatImageView photoIcon,
            AppCompatImageView photoImageView, AppCompatImageView cameraIcon, AppCompatImageView loadingSpinner,
            AppCompatImageView uploadSpinner, AppCompatImageView brandDropdown, AppCompatImageView priceInput,
            AppCompatImageView arrowIcon, ConstraintLayout contentLayout, Toolbar categoryPicker,
            AppCompatTextView weightText, AppCompatTextView stockText, AppCompatTextView conditionText,
            AppCompatTextView shippingText, AppCompatTextView insuranceText, AppCompatTextView warrantyText,
            AppCompatTextView returnText, AppCompatTextView tagText, AppCompatTextView tagCountText,
            AppCompatTextView hintText, AppCompatTextView labelText, AppCompatTextView minLengthText,
            AppCompatTextView maxLengthText, ConstraintLayout headerLayout, ConstraintLayout scrollView,
            ConstraintLayout formGroup, AppCompatTextView dividerView, ConstraintLayout actionButtonView,
            ConstraintLayout submitButton, ConstraintLayout overlayView, ConstraintLayout nameInput,
            ConstraintLayout unitDropdown, ConstraintLayout previewImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.descriptionLabel = descriptionLabel;
        this.progressSpinner = progressSpinner;
        this.photoIcon = photoIcon;
        this.photoImageView = photoImageView;
        this.cameraIcon = cameraIcon;
        this.loadingSpinner = loadingSpinner;
        this.uploadSpinner = uploadSpinner;
        this.brandDropdown = brandDropdown;
        this.priceInput = priceInput;
        this.contentLayout = contentLayout;
        this.categoryPicker = categoryPicker;
        this.weightText = weightText;
        this.stockText = stockText;
        this.conditionText = conditionText;
        this.shippingText = shippingText;
        this.insuranceText = insuranceText;
        this.warrantyText = warrantyText;
        this.returnText = returnText;
        this.tagText = tagText;
        this.tagCountText = tagCountText;
        this.hintText = hintText;
        this.minLengthText = minLengthText;
        this.maxLengthText = maxLengthText;
        this.scrollView = scrollView;
        this.formGroup = formGroup;
        this.dividerView = dividerView;
        this.actionButtonView = actionButtonView;
        this.submitButton = submitButton;
        this.overlayView = overlayView;
        this.nameInput = nameInput;
        this.unitDropdown = unitDropdown;
        this.previewImage = previewImage;
        // These four fields alias views stored above rather than holding separate ones; for
        // example, a listener set through sectionHeader is set on actionButtonView as well.
        this.sectionHeader = actionButtonView;
        this.saveButton = titleText;
        this.photoSectionView = overlayView;
        this.groupSection = formGroup;
    }

    /**
     * The root is the sixth argument here rather than the first, so a call written for the other
     * constructor must be reordered, not just retyped.
     */
    public ProductAddBinding(ScrollView scrollView, Group formGroup, ButtonWithImageTextTitleView actionButtonView,
            AppCompatTextView titleText, AppCompatButton submitButton, ConstraintLayout rootLayout, View overlayView,
            AppCompatEditText nameInput, MaterialAutoCompleteTextView unitDropdown, AppCompatImageView photoIcon,
            AppCompatImageView photoImageView, ImageView previewImage, AppCompatImageView cameraIcon,
            View dividerView, ProgressBar progressBar, ProgressBar progressSpinner, ProgressBar loadingSpinner,
            ProgressBar uploadSpinner, MaterialAutoCompleteTextView brandDropdown, AppCompatTextView descriptionLabel,
            AppCompatTextView weightText, AppCompatTextView stockText, AppCompatTextView conditionText,
            AppCompatEditText priceInput, AppCompatTextView shippingText, AppCompatTextView insuranceText,
            AppCompatTextView warrantyText, AppCompatTextView returnText, TextView noteText,
            AppCompatTextView tagText, AppCompatTextView tagCountText, AppCompatTextView hintText,
            AppCompatTextView counterText, AppCompatTextView minLengthText, AppCompatTextView maxLengthText,
            ConstraintLayout contentLayout, ConstraintLayout footerLayout,
            ProductCategoryViewComponent categoryPicker) {
        this.scrollView = scrollView;
        this.formGroup = formGroup;
        this.actionButtonView = actionButtonView;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.overlayView = overlayView;
        this.nameInput = nameInput;
        this.unitDropdown = unitDropdown;
        this.photoIcon = photoIcon;
        this.photoImageView = photoImageView;
        this.previewImage = previewImage;
        this.cameraIcon = cameraIcon;
        this.dividerView = dividerView;
        this.progressSpinner = progressSpinner;
        this.loadingSpinner = loadingSpinner;
        this.uploadSpinner = uploadSpinner;
        this.brandDropdown = brandDropdown;
        this.descriptionLabel = descriptionLabel;
        this.weightText = weightText;
        this.stockText = stockText;
        this.conditionText = conditionText;
        this.priceInput = priceInput;
        this.shippingText = shippingText;
        this.insuranceText = insuranceText;
        this.warrantyText = warrantyText;
        this.returnText = returnText;
        this.tagText = tagText;
        this.tagCountText = tagCountText;
        this.hintText = hintText;
        this.minLengthText = minLengthText;
        this.maxLengthText = maxLengthText;
        this.contentLayout = contentLayout;
        this.categoryPicker = categoryPicker;
        // With this layout all four aliases are null, so code reading them must know the binding
        // came from the first constructor or check for null first.
        this.sectionHeader = null;
        this.saveButton = null;
        this.photoSectionView = null;
        this.groupSection = null;
    }

    /**
     * Both constructors assign rootLayout, so the root returned here is whatever was passed in,
     * typed as ConstraintLayout for callers.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
