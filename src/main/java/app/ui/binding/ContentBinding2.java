/*
 * Holds the views of three different layouts in one view-binding class, with one constructor per
 * layout and an int variant (0, 1 or 2) that records which constructor ran. Most generic-named
 * fields are typed Object, because the same slot holds a different view type from one layout to
 * the next, so callers cast them to what that variant's constructor received. Only the variant-0
 * constructor also fills the typed checkout names, and each of those points at a view it already
 * stored under a generic name. getRoot returns the root ConstraintLayout for any variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * Every final field must be assigned in each of the three constructors or the class does not
 * compile; the non-final checkout names are the only fields a constructor may leave at null.
 */
public final class ContentBinding2 implements androidx.viewbinding.ViewBinding {
    /**
     * The root view in all three variants; each constructor takes it first and as a
     * ConstraintLayout.
     */
    public final ConstraintLayout root;
    /**
     * Declared as View and passed as a View in every variant, so it needs no cast; variant 0 also
     * exposes it as rateFocusView.
     */
    public final View dividerView;
    /**
     * Object slots whose runtime type depends on the variant: listView, for example, holds a
     * RecyclerView in variants 0 and 1 but a TextView in variant 2, so a cast that suits one
     * variant throws ClassCastException in another.
     */
    public final Object autoCompleteField, inputField, titleText, leadingIcon, guideline, subtitleText, labelText, valueText;
    public final Object listView, progressBar, descriptionText, extraList, hintText, noteText, statusText, captionText;
    public final Object primaryIndicator, secondaryIndicator, statusIndicator, infoIndicator, actionIndicator, trailingIcon;
    /**
     * shimmerView is a ShimmerFrameLayout only in variant 1; variant 0 passes an AppCompatTextView
     * here, which is also its digitalTab.
     */
    public final Object shimmerView, footerText, sectionLayout, detailLayout, footerLayout, summaryText, secondaryField;
    public final Object commentField, endIndicator, extraField, headerLayout, contentLayout;
    // Which of the layouts this binding was created for
    public final int variant;

    /**
     * The buyer order checkout's views (variant 0, CreateBuyerOrderPayDigitalPaymentFragment and
     * its listeners), typed, under the names its code reads; null in the other variants. Some views
     * go by two names (the delivery tab is firstTab, the payment link tab secondTab, ...).
     */
    public MaterialAutoCompleteTextView customerNameInput, editName;
    public AppCompatEditText phoneInput, editPhone;
    public AppCompatTextView productMoreText, expandItemList;
    public AppCompatImageView productMoreIcon, expandItemListArrow, tvSelectContact;
    /**
     * productList and rateList are different lists: productList is the view passed as extraList,
     * while rateList and listDomesticRates are the one passed as listView.
     */
    public RecyclerView productList, rateList, listDomesticRates;
    public AppCompatTextView pickupTab, shippingTab, deliveryTab, firstTab, digitalTab, digitalDeliveryTab;
    /**
     * codTab and selectPaymentButton are one view, and paymentLinkTab, paymentTypeTab and
     * secondTab are another, so text or listeners set through any of these names land on the same
     * widget.
     */
    public AppCompatTextView deliveryInfoText, codTab, selectPaymentButton, paymentLinkTab, paymentTypeTab, secondTab;
    public AppCompatTextView paymentInfoText, paymentTypeNotice, addressText, selectCourierButton, rateTitle;
    public ConstraintLayout deliveryDetailsLayout;
    /**
     * A plain View, the same object as dividerView in variant 0.
     */
    public View rateFocusView;

    /**
     * Builds variant 2, where nearly every slot is a plain TextView and footerLayout a
     * LinearLayout; the typed checkout names are not set and stay null. Arguments bind by position
     * and many share the type TextView, so a call that swaps two of them still compiles and only
     * shows up as the wrong view on screen.
     */
    public ContentBinding2(
            ConstraintLayout root,
            View dividerView,
            View headerLayout,
            View contentLayout,
            View sectionLayout,
            View detailLayout,
            LinearLayout footerLayout,
            TextView unusedHeaderText,
            TextView secondaryField,
            TextView extraField,
            TextView autoCompleteField,
            TextView inputField,
            TextView titleText,
            TextView subtitleText,
            TextView unusedDetailText,
            TextView labelText,
            TextView valueText,
            TextView descriptionText,
            TextView hintText,
            TextView unusedValueText,
            TextView noteText,
            TextView unusedNoteText,
            TextView statusText,
            TextView captionText,
            TextView primaryIndicator,
            TextView secondaryIndicator,
            TextView statusIndicator,
            TextView infoIndicator,
            TextView actionIndicator,
            TextView unusedFooterText,
            TextView shimmerView,
            TextView footerText,
            TextView summaryText,
            TextView commentField,
            TextView endIndicator,
            TextView leadingIcon,
            TextView trailingIcon,
            TextView guideline,
            TextView listView,
            TextView extraList,
            TextView progressBar
    ) {
        // Only getRoot reads variant in this class; callers can test it before casting an Object
        // field, which here mostly holds a TextView.
        this.variant = 2;
        this.root = root;
        this.dividerView = dividerView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.sectionLayout = sectionLayout;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        this.secondaryField = secondaryField;
        this.extraField = extraField;
        this.autoCompleteField = autoCompleteField;
        this.inputField = inputField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.captionText = captionText;
        this.primaryIndicator = primaryIndicator;
        this.secondaryIndicator = secondaryIndicator;
        this.statusIndicator = statusIndicator;
        this.infoIndicator = infoIndicator;
        this.actionIndicator = actionIndicator;
        this.shimmerView = shimmerView;
        this.footerText = footerText;
        this.summaryText = summaryText;
        this.commentField = commentField;
        this.endIndicator = endIndicator;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.guideline = guideline;
        this.listView = listView;
        this.extraList = extraList;
        this.progressBar = progressBar;
    }

    /**
     * Builds variant 0, the only constructor that fills the typed checkout names. Each name is an
     * alias of a view already stored in a generic Object field, so for example editName and
     * autoCompleteField refer to the same MaterialAutoCompleteTextView.
     */
    public ContentBinding2(
            ConstraintLayout root,
            MaterialAutoCompleteTextView autoCompleteField,
            AppCompatEditText inputField,
            AppCompatTextView titleText,
            AppCompatImageView leadingIcon,
            Guideline guideline,
            AppCompatTextView subtitleText,
            AppCompatTextView unusedHeaderText,
            AppCompatTextView labelText,
            AppCompatTextView valueText,
            RecyclerView listView,
            ProgressBar progressBar,
            ConstraintLayout headerLayout,
            AppCompatTextView descriptionText,
            ConstraintLayout contentLayout,
            RecyclerView extraList,
            AppCompatTextView hintText,
            AppCompatTextView unusedDetailText,
            AppCompatTextView noteText,
            AppCompatTextView unusedValueText,
            AppCompatTextView statusText,
            AppCompatTextView captionText,
            AppCompatTextView primaryIndicator,
            AppCompatTextView secondaryIndicator,
            AppCompatTextView statusIndicator,
            AppCompatTextView infoIndicator,
            AppCompatTextView actionIndicator,
            AppCompatTextView unusedNoteText,
            AppCompatImageView trailingIcon,
            AppCompatTextView shimmerView,
            AppCompatTextView footerText,
            ConstraintLayout sectionLayout,
            View dividerView,
            ConstraintLayout detailLayout,
            ConstraintLayout footerLayout,
            AppCompatTextView summaryText,
            ConstraintLayout unusedSectionLayout,
            ConstraintLayout secondaryField,
            AppCompatTextView commentField,
            AppCompatTextView endIndicator,
            ConstraintLayout extraField
    ) {
        // In the alias block below, names such as autoCompleteField are the parameters, which
        // shadow the fields of the same name, so the aliases get the typed arguments without any
        // cast.
        this.variant = 0;
        this.root = root;
        this.autoCompleteField = autoCompleteField;
        this.inputField = inputField;
        this.titleText = titleText;
        this.leadingIcon = leadingIcon;
        this.guideline = guideline;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.listView = listView;
        this.progressBar = progressBar;
        this.headerLayout = headerLayout;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.extraList = extraList;
        this.hintText = hintText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.captionText = captionText;
        this.primaryIndicator = primaryIndicator;
        this.secondaryIndicator = secondaryIndicator;
        this.statusIndicator = statusIndicator;
        this.infoIndicator = infoIndicator;
        this.actionIndicator = actionIndicator;
        this.trailingIcon = trailingIcon;
        this.shimmerView = shimmerView;
        this.footerText = footerText;
        this.sectionLayout = sectionLayout;
        this.dividerView = dividerView;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        this.summaryText = summaryText;
        this.secondaryField = secondaryField;
        this.commentField = commentField;
        this.endIndicator = endIndicator;
        this.extraField = extraField;
        // A chained assignment evaluates right to left: editName gets autoCompleteField, then
        // customerNameInput gets that same reference. Both fields are public and non-final, so
        // reassigning one later does not change the other.
        this.customerNameInput = this.editName = autoCompleteField;
        this.phoneInput = this.editPhone = inputField;
        // productMoreText and expandItemList are the view passed as titleText, and productMoreIcon
        // and expandItemListArrow the one passed as leadingIcon.
        this.productMoreText = this.expandItemList = titleText;
        this.productMoreIcon = this.expandItemListArrow = leadingIcon;
        this.tvSelectContact = trailingIcon;
        this.productList = extraList;
        this.rateList = this.listDomesticRates = listView;
        // The three tab pairs here come from three distinct parameters, statusIndicator,
        // footerText and shimmerView, so each pair is one AppCompatTextView and the pairs never
        // share a widget.
        this.pickupTab = this.shippingTab = statusIndicator;
        this.deliveryTab = this.firstTab = footerText;
        this.digitalTab = this.digitalDeliveryTab = shimmerView;
        this.deliveryInfoText = commentField;
        // The only ConstraintLayout alias; its parameter is already typed ConstraintLayout in this
        // constructor, so the assignment needs no cast.
        this.deliveryDetailsLayout = sectionLayout;
        this.codTab = this.selectPaymentButton = primaryIndicator;
        this.paymentLinkTab = this.paymentTypeTab = this.secondTab = secondaryIndicator;
        this.paymentInfoText = summaryText;
        this.paymentTypeNotice = noteText;
        // addressText and selectCourierButton are the single AppCompatTextView that the generic
        // fields also keep as captionText.
        this.addressText = this.selectCourierButton = captionText;
        this.rateTitle = infoIndicator;
        this.rateFocusView = dividerView;
    }

    /**
     * Builds variant 1, where the indicator slots hold image views, primaryIndicator as a plain
     * ImageView and the others as AppCompatImageViews, and extraList is a plain View. No typed
     * checkout name is set here, so reading one returns null.
     */
    public ContentBinding2(
            ConstraintLayout root,
            AppCompatTextView titleText,
            Barrier unusedBarrier,
            AppCompatTextView subtitleText,
            ConstraintLayout headerLayout,
            AppCompatEditText inputField,
            AppCompatEditText secondaryField,
            MaterialAutoCompleteTextView autoCompleteField,
            AppCompatEditText extraField,
            AppCompatImageView leadingIcon,
            ImageView primaryIndicator,
            AppCompatImageView trailingIcon,
            AppCompatImageView secondaryIndicator,
            AppCompatImageView statusIndicator,
            AppCompatImageView infoIndicator,
            AppCompatImageView actionIndicator,
            Guideline guideline,
            View dividerView,
            LinearLayoutCompat unusedRow,
            ConstraintLayout contentLayout,
            ProgressBar progressBar,
            RecyclerView listView,
            ShimmerFrameLayout shimmerView,
            AppCompatTextView unusedHeaderText,
            AppCompatTextView labelText,
            AppCompatTextView valueText,
            AppCompatTextView descriptionText,
            AppCompatTextView hintText,
            AppCompatTextView unusedDetailText,
            AppCompatTextView noteText,
            AppCompatTextView unusedValueText,
            TextView footerText,
            TextView summaryText,
            AppCompatEditText commentField,
            AppCompatTextView statusText,
            AppCompatTextView captionText,
            AppCompatImageView endIndicator,
            ConstraintLayout sectionLayout,
            ConstraintLayout detailLayout,
            View extraList,
            ConstraintLayout footerLayout
    ) {
        // Here shimmerView receives a ShimmerFrameLayout and commentField an AppCompatEditText,
        // while variant 0 passes AppCompatTextViews for both.
        this.variant = 1;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.inputField = inputField;
        this.secondaryField = secondaryField;
        this.autoCompleteField = autoCompleteField;
        this.extraField = extraField;
        this.leadingIcon = leadingIcon;
        this.primaryIndicator = primaryIndicator;
        this.trailingIcon = trailingIcon;
        this.secondaryIndicator = secondaryIndicator;
        this.statusIndicator = statusIndicator;
        this.infoIndicator = infoIndicator;
        this.actionIndicator = actionIndicator;
        this.guideline = guideline;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.listView = listView;
        this.shimmerView = shimmerView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.summaryText = summaryText;
        this.commentField = commentField;
        this.statusText = statusText;
        this.captionText = captionText;
        this.endIndicator = endIndicator;
        this.sectionLayout = sectionLayout;
        this.detailLayout = detailLayout;
        this.extraList = extraList;
        this.footerLayout = footerLayout;
    }

    /**
     * All three branches return the same root field, whose declared type is ConstraintLayout, so
     * no cast is needed; the return type narrows the View that ViewBinding declares.
     */
    public ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return root;
            case 1:
                return root;
            default:
                return root;
        }
    }
}
