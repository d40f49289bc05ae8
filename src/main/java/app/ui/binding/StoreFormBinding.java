package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the store form views. As with the other bindings here, only some of the constructor's
 * views are kept as fields, and those fields are final.
 */
public final class StoreFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SwitchMaterial openStoreSwitch;
    public final AppCompatImageView storeLogoImage;
    public final TextInputLayout storeNameInputLayout;
    public final AppCompatTextView storeNameErrorText;
    public final TextInputLayout storeLinkInputLayout;
    public final AppCompatTextView storeLinkErrorText;
    public final AppCompatImageView linkStatusIcon;
    public final TextInputLayout phoneInputLayout;
    public final AppCompatTextView phoneErrorText;
    public final AppCompatEditText addressInput;
    public final AppCompatEditText descriptionInput;
    public final AppCompatTextView addressLabelText;
    public final AppCompatImageView locationIcon;
    public final AppCompatTextView locationText;
    public final AppCompatTextView changeLocationText;
    public final ConstraintLayout locationContainer;
    public final ProgressBar saveProgress;
    public final ConstraintLayout saveButtonContainer;
    public final AppCompatEditText cityInput;
    public final AppCompatTextView cityLabelText;
    public final AppCompatEditText postalCodeInput;
    public final AppCompatTextView postalCodeLabelText;
    public final ConstraintLayout postalCodeContainer;
    public final AppCompatTextView saveButtonText;
    public final MaterialToolbar toolbar;

    /**
     * The TextInputEditText children storeNameInput, storeLinkInput and phoneInput are dropped,
     * but their TextInputLayout wrappers are kept. Their text is reached through getEditText() on
     * storeNameInputLayout, storeLinkInputLayout or phoneInputLayout, which returns null if the
     * layout holds no EditText. Each of these fields also keeps its own separate error TextView,
     * such as storeNameErrorText.
     */
    public StoreFormBinding(ConstraintLayout root, SwitchMaterial openStoreSwitch, FrameLayout logoContainer,
            AppCompatTextView logoLabelText, AppCompatImageView storeLogoImage, TextInputLayout storeNameInputLayout,
            TextInputEditText storeNameInput, AppCompatTextView storeNameErrorText,
            ConstraintLayout storeNameContainer, ConstraintLayout storeLinkContainer,
            TextInputLayout storeLinkInputLayout, TextInputEditText storeLinkInput,
            AppCompatTextView storeLinkPrefixText, AppCompatTextView storeLinkErrorText,
            ConstraintLayout phoneContainer, AppCompatImageView linkStatusIcon, TextInputLayout phoneInputLayout,
            TextInputEditText phoneInput, AppCompatTextView phoneErrorText, AppCompatEditText addressInput,
            AppCompatEditText descriptionInput, AppCompatTextView addressTitleText,
            AppCompatTextView descriptionTitleText, AppCompatTextView addressLabelText,
            AppCompatImageView locationIcon, AppCompatTextView locationText, AppCompatTextView changeLocationText,
            ConstraintLayout locationContainer, Guideline startGuideline, Guideline endGuideline, View topDivider,
            View middleDivider, View bottomDivider, ProgressBar saveProgress, ConstraintLayout saveButtonContainer,
            AppCompatEditText cityInput, AppCompatTextView cityLabelText, AppCompatEditText postalCodeInput,
            ConstraintLayout cityContainer, AppCompatTextView postalCodeTitleText,
            AppCompatTextView postalCodeLabelText, ConstraintLayout postalCodeContainer,
            AppCompatTextView saveButtonText, MaterialToolbar toolbar, AppCompatTextView toolbarTitleText,
            AppCompatTextView openStoreTitleText, AppCompatTextView openStoreDescriptionText) {
        // Guidelines, dividers, title texts like toolbarTitleText and openStoreTitleText, and the
        // containers other than locationContainer and postalCodeContainer are not stored.
        // Arguments are positional, so a run of AppCompatTextView parameters passed out of order
        // compiles and binds the wrong fields.
        this.root = root;
        this.openStoreSwitch = openStoreSwitch;
        this.storeLogoImage = storeLogoImage;
        this.storeNameInputLayout = storeNameInputLayout;
        this.storeNameErrorText = storeNameErrorText;
        this.storeLinkInputLayout = storeLinkInputLayout;
        this.storeLinkErrorText = storeLinkErrorText;
        this.linkStatusIcon = linkStatusIcon;
        this.phoneInputLayout = phoneInputLayout;
        this.phoneErrorText = phoneErrorText;
        this.addressInput = addressInput;
        this.descriptionInput = descriptionInput;
        this.addressLabelText = addressLabelText;
        this.locationIcon = locationIcon;
        this.locationText = locationText;
        this.changeLocationText = changeLocationText;
        this.locationContainer = locationContainer;
        this.saveProgress = saveProgress;
        this.saveButtonContainer = saveButtonContainer;
        this.cityInput = cityInput;
        this.cityLabelText = cityLabelText;
        this.postalCodeInput = postalCodeInput;
        this.postalCodeLabelText = postalCodeLabelText;
        this.postalCodeContainer = postalCodeContainer;
        this.saveButtonText = saveButtonText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
