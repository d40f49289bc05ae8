/*
 * Groups the views of three layouts in one holder, with one public constructor per layout. Each
 * constructor fills only its own fields and leaves the rest at null. It performs no lookups
 * itself: whoever inflates a layout finds the views and passes them in, and getRoot returns the
 * root given to whichever constructor ran. Callers should read only the fields of the layout they
 * bound.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * Holds the views of the layouts bound under this name; the constructor below binds the invoice's
 * customer form (invoice_add_customer_bottomsheet). Its contact picker names the name and phone
 * inputs and the three progress bars by what they are (nameInput, phoneInput, nameProgress,
 * addressProgress, submitProgress), so those fields hold the same views as well. The second
 * constructor binds the terms-of-payment activation steps (activity_term_of_payment), the third
 * the photo camera of the KYC web steps (activity_camera_kyc), whose retake click names its camera
 * controls and result container resultsGroup and emptyView.
 */
public final class AddressSearchBinding implements ViewBinding {
    /**
     * root is the only final field and the one value every constructor assigns.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * The remaining fields are mutable and start at null; each holds a view only after the
     * constructor for its layout has run. For example, tvStep stays null in a binding made for the
     * customer form.
     */
    public AppCompatTextView btnAddCustomer;
    public AppCompatButton btnSaveCustomer;
    public MaterialAutoCompleteTextView etCustomerName;
    public AppCompatEditText etPhoneNumber;
    public AppCompatImageView ivCloseDialog;
    public View lineN;
    public ProgressBar pbAddCustomer;
    public ProgressBar pbSearchCustomerAddress;
    public ProgressBar pbSearchCustomerName;
    public MaterialAutoCompleteTextView searchViewAddress;
    public AppCompatTextView tvAddCustomer;
    public AppCompatTextView tvCustomerFullName;
    public AppCompatTextView tvLabelRpN;
    public AppCompatTextView tvPhoneNUmberTitle;
    public AppCompatTextView tvPostalCodeHint;
    public AppCompatTextView tvPostalCodeTitle;
    public View viewInputPhoneNumber;
    /**
     * These six fields alias views of the customer form, not separate views; the first constructor
     * points each one at the same object as a field above.
     */
    public MaterialAutoCompleteTextView nameInput;
    public AppCompatEditText phoneInput;
    public MaterialAutoCompleteTextView addressInput;
    public ProgressBar nameProgress;
    public ProgressBar addressProgress;
    public ProgressBar submitProgress;
    public AppCompatImageView back;
    public ViewPager2 stepsPager;
    public AppCompatTextView tvStep;
    public AppCompatTextView tvSelectedCount;
    public AppCompatTextView previousButton;
    public AppCompatTextView nextButton;
    /**
     * Fields from cameraControls down are declared as plain View, so callers must cast them to use
     * methods of the Group, TextView or AppCompatImageView types the third constructor receives.
     */
    public View cameraControls;
    public View resultsGroup;
    public View warningText;
    public View progressBar;
    public View resultContainer;
    public View emptyView;
    public View previewImage;
    public View retakeButton;
    public View usePhotoButton;

    /**
     * Binds the customer form. It stores each view under its own field, then points the alias
     * fields at the same objects. Reassigning one of these public fields later does not update its
     * alias.
     */
    public AddressSearchBinding(@NonNull ConstraintLayout root, AppCompatTextView btnAddCustomer,
            AppCompatButton btnSaveCustomer, MaterialAutoCompleteTextView etCustomerName,
            AppCompatEditText etPhoneNumber, AppCompatImageView ivCloseDialog, View lineN,
            ProgressBar pbAddCustomer, ProgressBar pbSearchCustomerAddress,
            ProgressBar pbSearchCustomerName, MaterialAutoCompleteTextView searchViewAddress,
            AppCompatTextView tvAddCustomer, AppCompatTextView tvCustomerFullName,
            AppCompatTextView tvLabelRpN, AppCompatTextView tvPhoneNUmberTitle,
            AppCompatTextView tvPostalCodeHint, AppCompatTextView tvPostalCodeTitle,
            View viewInputPhoneNumber) {
        this.root = root;
        this.btnAddCustomer = btnAddCustomer;
        this.btnSaveCustomer = btnSaveCustomer;
        this.etCustomerName = etCustomerName;
        this.etPhoneNumber = etPhoneNumber;
        this.ivCloseDialog = ivCloseDialog;
        this.lineN = lineN;
        this.pbAddCustomer = pbAddCustomer;
        this.pbSearchCustomerAddress = pbSearchCustomerAddress;
        this.pbSearchCustomerName = pbSearchCustomerName;
        this.searchViewAddress = searchViewAddress;
        this.tvAddCustomer = tvAddCustomer;
        this.tvCustomerFullName = tvCustomerFullName;
        this.tvLabelRpN = tvLabelRpN;
        this.tvPhoneNUmberTitle = tvPhoneNUmberTitle;
        this.tvPostalCodeHint = tvPostalCodeHint;
        this.tvPostalCodeTitle = tvPostalCodeTitle;
        this.viewInputPhoneNumber = viewInputPhoneNumber;
        // Each alias takes the same parameter as its original field, so both names refer to one
        // view. For example, hiding phoneInput hides etPhoneNumber, and pbAddCustomer is the same
        // bar as submitProgress.
        this.nameInput = etCustomerName;
        this.phoneInput = etPhoneNumber;
        this.addressInput = searchViewAddress;
        this.nameProgress = pbSearchCustomerName;
        this.addressProgress = pbSearchCustomerAddress;
        this.submitProgress = pbAddCustomer;
    }

    /**
     * Binds the terms-of-payment steps: the back icon, the ViewPager2 of steps, the step and
     * selection texts, and the previous and next buttons. Every customer-form and camera field
     * stays null.
     */
    public AddressSearchBinding(@NonNull ConstraintLayout root, AppCompatImageView back,
            ViewPager2 stepsPager, AppCompatTextView tvStep, AppCompatTextView tvSelectedCount,
            AppCompatTextView previousButton, AppCompatTextView nextButton) {
        this.root = root;
        this.back = back;
        this.stepsPager = stepsPager;
        this.tvStep = tvStep;
        this.tvSelectedCount = tvSelectedCount;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    /**
     * Binds the KYC photo camera. Its typed parameters are widened into View fields, and two views
     * are stored twice, so code written against either name acts on the same view.
     */
    public AddressSearchBinding(@NonNull ConstraintLayout root, Group cameraControls, TextView warningText,
            ProgressBar progressBar, View resultContainer, AppCompatImageView previewImage,
            TextView retakeButton, TextView usePhotoButton) {
        this.root = root;
        this.cameraControls = cameraControls;
        // resultsGroup is the same Group as cameraControls, so setting visibility through either
        // name changes both.
        this.resultsGroup = cameraControls;
        this.warningText = warningText;
        this.progressBar = progressBar;
        this.resultContainer = resultContainer;
        // emptyView is the same view as resultContainer.
        this.emptyView = resultContainer;
        this.previewImage = previewImage;
        this.retakeButton = retakeButton;
        this.usePhotoButton = usePhotoButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
