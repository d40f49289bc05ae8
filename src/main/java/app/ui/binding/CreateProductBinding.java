/*
 * Carries the product form's views as a plain holder: callers obtain the views themselves and pass
 * them to the public constructor, which keeps sixteen of its fifty-five arguments in final fields
 * and exposes the first through getRoot. Unlike the bindings with a bind method, nothing here
 * looks views up, so whether a field points at the right view depends only on argument order at
 * the call site.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the product form's input fields and labels. All fields are final and assigned once; no
 * argument is checked for null.
 */
public final class CreateProductBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * The five AppCompatEditText fields come from positions 2 to 6 in the order name, price,
     * stock, weight, sku; passing the stock view at position 3 and the price view at position 4
     * compiles and makes priceEditText read the stock input.
     */
    public final AppCompatEditText nameEditText;
    public final AppCompatEditText priceEditText;
    public final AppCompatEditText stockEditText;
    public final AppCompatEditText weightEditText;
    public final AppCompatEditText skuEditText;
    public final AppCompatImageView photoIconView;
    public final TextInputEditText descriptionInputEdit;
    public final TextInputEditText notesInputEdit;
    public final RecyclerView variantsRecyclerView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView errorText;
    public final ConstraintLayout topContainer;
    public final ConstraintLayout bottomContainer;

    /**
     * The long parameter list is positional and full of same-typed runs: five AppCompatEditText,
     * fifteen numbered label texts, eight row layouts. A shifted argument still compiles and
     * silently binds the wrong view, so call sites must follow this exact order.
     */
    public CreateProductBinding(ConstraintLayout rootLayout, AppCompatEditText nameEditText,
            AppCompatEditText priceEditText, AppCompatEditText stockEditText, AppCompatEditText weightEditText,
            AppCompatEditText skuEditText, Guideline startGuideline, Guideline endGuideline,
            TextInputLayout firstInputLayout, TextInputLayout secondInputLayout, TextInputLayout thirdInputLayout,
            TextInputLayout fourthInputLayout, AppCompatImageView photoIconView, AppCompatTextView headerText,
            View topDivider, View bottomDivider, ConstraintLayout formLayout, TextInputEditText descriptionInputEdit,
            TextInputEditText notesInputEdit, RecyclerView variantsRecyclerView, AppCompatTextView listTitleText,
            Toolbar toolbar, AppCompatTextView titleText, AppCompatTextView labelText, AppCompatTextView hintText,
            AppCompatTextView captionText, AppCompatTextView errorText, AppCompatTextView firstLabelText,
            AppCompatTextView secondLabelText, AppCompatTextView thirdLabelText, AppCompatTextView fourthLabelText,
            AppCompatTextView fifthLabelText, AppCompatTextView sixthLabelText, AppCompatTextView seventhLabelText,
            AppCompatTextView eighthLabelText, AppCompatTextView ninthLabelText, AppCompatTextView tenthLabelText,
            AppCompatTextView eleventhLabelText, AppCompatTextView twelfthLabelText,
            AppCompatTextView thirteenthLabelText, AppCompatTextView fourteenthLabelText,
            AppCompatTextView fifteenthLabelText, ConstraintLayout firstRowLayout, ConstraintLayout secondRowLayout,
            ConstraintLayout thirdRowLayout, ConstraintLayout fourthRowLayout, ConstraintLayout fifthRowLayout,
            ConstraintLayout sixthRowLayout, ConstraintLayout seventhRowLayout, ConstraintLayout eighthRowLayout,
            ConstraintLayout topContainer, ConstraintLayout middleContainer, ConstraintLayout bottomContainer,
            AppCompatTextView footerText, AppCompatTextView footerHintText) {
        // Each final field must be assigned exactly once before the constructor returns, so a new
        // field needs its own line here or the class will not compile.
        this.rootLayout = rootLayout;
        this.nameEditText = nameEditText;
        this.priceEditText = priceEditText;
        this.stockEditText = stockEditText;
        this.weightEditText = weightEditText;
        this.skuEditText = skuEditText;
        // photoIconView comes at position 13, after two Guidelines and four TextInputLayouts, so
        // call sites have to count those six slots before it.
        this.photoIconView = photoIconView;
        // descriptionInputEdit and notesInputEdit are TextInputEditText, unlike the
        // AppCompatEditText fields above.
        this.descriptionInputEdit = descriptionInputEdit;
        this.notesInputEdit = notesInputEdit;
        // variantsRecyclerView is stored as given; no adapter or layout manager is attached here.
        this.variantsRecyclerView = variantsRecyclerView;
        // titleText, labelText, hintText and errorText are positions 23, 24, 25 and 27, with
        // captionText at 26; exchanging the caption and error arguments still compiles and makes
        // errorText show the caption view.
        this.titleText = titleText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.errorText = errorText;
        // topContainer and bottomContainer are kept, while middleContainer, given between them, is
        // not assigned to any field.
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
