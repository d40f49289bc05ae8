/*
 * Receives the results that the add-vendor fragment subscribes to and writes them into that
 * fragment's form. These results are a picked phone contact, a bank chosen on another screen, and
 * several observed values whose handling is chosen by kind. Every UI write re-reads the fragment's
 * binding and null-checks the view, so when binding is null the view updates are skipped while the
 * fragment's state holders and draftVendor are still updated. A chosen bank flows in through
 * onFragmentResult to the view model. The observed validation results then drive the status icon,
 * the texts, and the bank details stored on draftVendor.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;

import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.tokoko.and.R;
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody;
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse;
import com.seldeno.android.ui.invoice.model.InvoiceVendor;
import com.seldeno.android.ui.invoice.model.VendorValidateResponse;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;
import com.seldeno.android.utils.ExtensionKt;

import app.complaints.ItemClickHandler;
import app.invoice.adapters.AddressSuggestionAdapter;
import app.invoice.adapters.CustomerVendorAdapter;
import app.ui.binding.ProductAddBinding;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Shared callback for the add-vendor screen; {@link #kind} selects which observer behaviour runs.
 */
public final class VendorFormCallbacks implements ActivityResultCallback<ActivityResult>, Observer, FragmentResultListener {
    /**
     * Selects the branch of onChanged that runs. Values 1 to 6 each have their own case, and any
     * other value falls to the address-suggestion default. onActivityResult and onFragmentResult
     * ignore it.
     */
    public final int kind;
    /**
     * Fragment whose binding, state holders, view model and draftVendor every callback reads and
     * writes.
     */
    public final InvoiceAddVendorFragment owner;

    /**
     * Handles the contact picker result, reading it only for RESULT_OK with a non-null data Uri.
     * The try-with-resources closes the contact cursor on every exit. Only the first contact row
     * is used, and phone rows are fetched only when has_phone_number reads the text "1".
     */
    @Override
    public void onActivityResult(ActivityResult obj) {
        InvoiceAddVendorFragment invoiceAddVendorFragment = this.owner;
        ActivityResult activityResult = obj;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    try (Cursor query = invoiceAddVendorFragment.requireActivity().getContentResolver().query(data, null, null, null, null)) {
                    if (query != null && query.moveToFirst()) {
                        String string = query.getString(query.getColumnIndexOrThrow("_id"));
                        String string2 = query.getString(query.getColumnIndexOrThrow("display_name"));
                        if ("1".equals(query.getString(query.getColumnIndexOrThrow("has_phone_number")))) {
                            // Looks up the phone rows whose contact_id equals the picked contact's
                            // _id, and reads each number from the data1 column.
                            Cursor query2 = invoiceAddVendorFragment.requireActivity().getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    "contact_id=" + string, null, null);
                            if (query2 != null) {
                                // Every phone row overwrites the same fields, so when a contact
                                // has several numbers, the last row returned is what remains in
                                // the form and in draftVendor.
                                while (query2.moveToNext()) {
                                    String string3 = query2.getString(query2.getColumnIndexOrThrow("data1"));
                                    String normalizePhoneNumber = ExtensionKt.normalizePhoneNumber(string3);
                                    // The input shows the normalized number without a prefix,
                                    // while draftVendor stores it with +62 in front. For a
                                    // normalized 8123, the field shows 8123 and the vendor gets
                                    // +628123.
                                    String concat = "+62" + normalizePhoneNumber;
                                    ProductAddBinding productAddBinding = invoiceAddVendorFragment.binding;
                                    if (productAddBinding != null) {
                                        // As bound here, nameInput receives the phone number and
                                        // unitDropdown receives the contact's display name.
                                        EditText nameInput = (AppCompatEditText) productAddBinding.nameInput;
                                        if (nameInput != null) {
                                            nameInput.setText(normalizePhoneNumber);
                                        }
                                    }
                                    ProductAddBinding productAddBinding2 = invoiceAddVendorFragment.binding;
                                    if (productAddBinding2 != null) {
                                        AutoCompleteTextView categoryDropdown = (MaterialAutoCompleteTextView) productAddBinding2.unitDropdown;
                                        if (categoryDropdown != null) {
                                            categoryDropdown.setText(string2);
                                        }
                                    }
                                    // draftVendor is updated even when binding is null, so the
                                    // picked contact is kept without a view.
                                    invoiceAddVendorFragment.draftVendor.setName(string2);
                                    invoiceAddVendorFragment.draftVendor.setPhoneNumber(concat);
                                }
                            }
                            // This second cursor is not covered by the try-with-resources, so it
                            // is closed by hand after the loop.
                            if (query2 != null) {
                                query2.close();
                            }
                        }
                    }
                    }
                }
            }
        }
    }

    /**
     * Receives the bank picked on another screen from a Bundle holding key-name, key-code and
     * key-logo. The request key str and kind are not read.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        InvoiceAddVendorFragment invoiceAddVendorFragment = this.owner;
        String string = bundle.getString("key-name");
        String string2 = bundle.getString("key-code");
        String string3 = bundle.getString("key-logo");
        ProductAddBinding productAddBinding = invoiceAddVendorFragment.binding;
        if (productAddBinding != null) {
            ProductCategoryViewComponent productCategoryViewComponent = (ProductCategoryViewComponent) productAddBinding.categoryPicker;
            if (productCategoryViewComponent != null) {
                // A missing name shows as an empty category rather than null.
                productCategoryViewComponent.setCategory(string == null ? "" : string);
            }
        }
        // Stores the bank code, or an empty string when absent, and sets isBankAddedState to false
        // for the newly chosen bank.
        invoiceAddVendorFragment.selectedBankState.setValue(string2 != null ? string2 : "");
        invoiceAddVendorFragment.isBankAddedState.setValue(Boolean.FALSE);
        // Unlike the lines above, which substitute an empty string, these use String.valueOf. A
        // missing key therefore reaches setBankInfo as the four-letter text null.
        invoiceAddVendorFragment.getViewModel().setBankInfo(String.valueOf(string), String.valueOf(string2), String.valueOf(string3));
    }

    /**
     * Dispatches on kind. Each case casts obj to the type its source emits, so an instance must be
     * registered only on a source of the matching type, or the cast throws ClassCastException.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            // Kind 1: true shows a progress indicator on submitButton using
            // CheckBankProgressSetup. false hides it and restores the check_bank label.
            case 1: {
                InvoiceAddVendorFragment invoiceAddVendorFragment2 = this.owner;
                Boolean bool = (Boolean) obj;
                // The Boolean is unboxed here, so this case expects a non-null value.
                if (bool) {
                    ProductAddBinding productAddBinding5 = invoiceAddVendorFragment2.binding;
                    if (productAddBinding5 != null) {
                        AppCompatButton appCompatButton = (AppCompatButton) productAddBinding5.submitButton;
                        if (appCompatButton != null) {
                            DrawableButtonExtensionsKt.showProgress(appCompatButton, CheckBankProgressSetup.INSTANCE);
                        }
                    }
                } else {
                    ProductAddBinding productAddBinding6 = invoiceAddVendorFragment2.binding;
                    if (productAddBinding6 != null) {
                        TextView saveButton = (AppCompatButton) productAddBinding6.submitButton;
                        if (saveButton != null) {
                            DrawableButtonExtensionsKt.hideProgress(saveButton,
                                    saveButton.getContext().getString(R.string.check_bank));
                        }
                    }
                }
                return;
            }
            // Kind 2: a non-null Boolean first reveals contentLayout. true then marks the account
            // as locked, and false marks it as found.
            case 2: {
                InvoiceAddVendorFragment invoiceAddVendorFragment3 = this.owner;
                Boolean bool2 = (Boolean) obj;
                if (bool2 != null) {
                    boolean booleanValue = bool2;
                    // unit records whether warrantyText was reached. It stays null when obj is
                    // null or when binding or warrantyText is missing, and in that case the code
                    // after the if hides contentLayout again.
                    Object unit = null;
                    ProductAddBinding productAddBinding7 = invoiceAddVendorFragment3.binding;
                    if (productAddBinding7 != null) {
                        ConstraintLayout constraintLayout3 = productAddBinding7.contentLayout;
                        if (constraintLayout3 != null) {
                            ExtensionKt.show(constraintLayout3);
                        }
                    }
                    // The true path clears isBankAddedState and pushes a placeholder response
                    // carrying only the typed account number and the current bank code. It then
                    // shows the red lock icon with the locked_account text and reveals
                    // warrantyText.
                    if (booleanValue) {
                        invoiceAddVendorFragment3.isBankAddedState.setValue(Boolean.FALSE);
                        String bankCode = invoiceAddVendorFragment3.getViewModel().getBankCode();
                        ProductAddBinding productAddBinding8 = invoiceAddVendorFragment3.binding;
                        AppCompatEditText priceInput;
                        Editable text;
                        // With no binding or no priceInput, text is null, and String.valueOf turns
                        // it into the text null for accountNumber.
                        if (productAddBinding8 != null && (priceInput = (AppCompatEditText) productAddBinding8.priceInput) != null) {
                            text = priceInput.getText();
                        } else {
                            text = null;
                        }
                        String accountNumber = String.valueOf(text);
                        // postValue hands the value to the main thread later, so observers of
                        // bankValidateResponse see it after this method returns, not during it.
                        invoiceAddVendorFragment3.getViewModel().bankValidateResponse.postValue(new ValidateBankResponse("", "", accountNumber, bankCode, false, "", null, null, null));
                        invoiceAddVendorFragment3.setStatusIconRes(R.drawable.ic_lock_red);
                        ProductAddBinding productAddBinding9 = invoiceAddVendorFragment3.binding;
                        TextView weightText = productAddBinding9 != null ? productAddBinding9.shippingText : null;
                        if (weightText != null) {
                            weightText.setText(invoiceAddVendorFragment3.getString(R.string.locked_account));
                        }
                        ProductAddBinding productAddBinding10 = invoiceAddVendorFragment3.binding;
                        if (productAddBinding10 != null) {
                            AppCompatTextView conditionText = productAddBinding10.warrantyText;
                            if (conditionText != null) {
                                ExtensionKt.show(conditionText);
                                unit = kotlin.Unit.INSTANCE;
                            }
                        }
                    } else {
                        // The false path sets isBankAddedState to true, shows the blue done icon
                        // with bank_account_found, and hides warrantyText.
                        invoiceAddVendorFragment3.isBankAddedState.setValue(Boolean.TRUE);
                        invoiceAddVendorFragment3.setStatusIconRes(R.drawable.ic_done_blue);
                        ProductAddBinding productAddBinding11 = invoiceAddVendorFragment3.binding;
                        TextView weightText = productAddBinding11 != null ? productAddBinding11.shippingText : null;
                        if (weightText != null) {
                            weightText.setText(invoiceAddVendorFragment3.getString(R.string.bank_account_found));
                        }
                        ProductAddBinding productAddBinding12 = invoiceAddVendorFragment3.binding;
                        if (productAddBinding12 != null) {
                            AppCompatTextView conditionText = productAddBinding12.warrantyText;
                            if (conditionText != null) {
                                ExtensionKt.gone(conditionText);
                                unit = kotlin.Unit.INSTANCE;
                            }
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                }
                // Reached when obj is null or unit stayed null; contentLayout is hidden.
                ProductAddBinding productAddBinding13 = invoiceAddVendorFragment3.binding;
                if (productAddBinding13 != null) {
                    ConstraintLayout constraintLayout2 = productAddBinding13.contentLayout;
                    if (constraintLayout2 != null) {
                        ExtensionKt.gone(constraintLayout2);
                    }
                }
                return;
            }
            // Kind 3: a non-blank message marks the bank as not added, shows the message in
            // stockText and hides contentLayout. A blank one only hides stockText and leaves
            // contentLayout and isBankAddedState unchanged.
            case 3: {
                InvoiceAddVendorFragment invoiceAddVendorFragment = this.owner;
                String str = (String) obj;
                // StringsKt.isBlank treats empty and whitespace-only text alike; for example, "  "
                // takes the else branch.
                if (!StringsKt.isBlank(str)) {
                    invoiceAddVendorFragment.isBankAddedState.setValue(Boolean.FALSE);
                    ProductAddBinding productAddBinding = invoiceAddVendorFragment.binding;
                    if (productAddBinding != null && productAddBinding.stockText != null) {
                        productAddBinding.stockText.setText(str);
                    }
                    ProductAddBinding productAddBinding2 = invoiceAddVendorFragment.binding;
                    if (productAddBinding2 != null) {
                        ConstraintLayout constraintLayout = productAddBinding2.contentLayout;
                        if (constraintLayout != null) {
                            ExtensionKt.gone(constraintLayout);
                        }
                    }
                    ProductAddBinding productAddBinding3 = invoiceAddVendorFragment.binding;
                    if (productAddBinding3 != null) {
                        AppCompatTextView minLengthText = productAddBinding3.stockText;
                        if (minLengthText != null) {
                            ExtensionKt.show(minLengthText);
                        }
                    }
                } else {
                    ProductAddBinding productAddBinding4 = invoiceAddVendorFragment.binding;
                    if (productAddBinding4 != null) {
                        AppCompatTextView appCompatTextView = productAddBinding4.stockText;
                        if (appCompatTextView != null) {
                            ExtensionKt.gone(appCompatTextView);
                        }
                    }
                }
                return;
            }
            // Kind 4: a non-null response shows contentLayout, fills in the bank label, account
            // number and logo, and replaces draftVendor's bank details. A null response hides
            // contentLayout and leaves draftVendor unchanged.
            case 4: {
                InvoiceAddVendorFragment invoiceAddVendorFragment4 = this.owner;
                ValidateBankResponse validateBankResponse = (ValidateBankResponse) obj;
                if (validateBankResponse != null) {
                    ProductAddBinding productAddBinding13 = invoiceAddVendorFragment4.binding;
                    if (productAddBinding13 != null) {
                        ConstraintLayout constraintLayout4 = productAddBinding13.contentLayout;
                        if (constraintLayout4 != null) {
                            ExtensionKt.show(constraintLayout4);
                        }
                    }
                    ProductAddBinding productAddBinding14 = invoiceAddVendorFragment4.binding;
                    TextView stockText = productAddBinding14 != null ? productAddBinding14.insuranceText : null;
                    if (stockText != null) {
                        // The label is the bank code plus the holder when the holder is non-blank.
                        // For example, code ABC and holder A B give ABC - A B, while a blank
                        // holder leaves just ABC.
                        stockText.setText(!StringsKt.isBlank(validateBankResponse.getAccountHolderName())
                                ? validateBankResponse.getBankCode() + " - " + validateBankResponse.getAccountHolderName()
                                : validateBankResponse.getBankCode());
                    }
                    ProductAddBinding productAddBinding15 = invoiceAddVendorFragment4.binding;
                    if (productAddBinding15 != null && productAddBinding15.descriptionLabel != null) {
                        productAddBinding15.descriptionLabel.setText(validateBankResponse.getAccountNumber());
                    }
                    ProductAddBinding productAddBinding16 = invoiceAddVendorFragment4.binding;
                    if (productAddBinding16 != null) {
                        AppCompatImageView appCompatImageView = productAddBinding16.photoIcon;
                        if (appCompatImageView != null) {
                            String imgUrl = invoiceAddVendorFragment4.getViewModel().getSelectedBank().getBankLogo();
                            // A null logo URL is passed as an empty string, with
                            // ic_bank_placeholder given as the placeholder drawable.
                            ExtensionKt.loadImageWithPlaceholder(appCompatImageView, imgUrl == null ? "" : imgUrl, R.drawable.ic_bank_placeholder);
                        }
                    }
                    InvoiceVendor invoiceVendor = invoiceAddVendorFragment4.draftVendor;
                    // Builds a one-element list, so any bank details draftVendor held before are
                    // replaced, not added to. Code, name, logo and id come from the view model's
                    // selected bank, while number and holder come from the response.
                    AddBankAccountBody[] bodies = new AddBankAccountBody[1];
                    String bankCode = invoiceAddVendorFragment4.getViewModel().getBankCode();
                    String accountNumber = validateBankResponse.getAccountNumber();
                    String accountHolderName = validateBankResponse.getAccountHolderName();
                    String bankName = invoiceAddVendorFragment4.getViewModel().getSelectedBank().getBankName();
                    String bankLogo = invoiceAddVendorFragment4.getViewModel().getSelectedBank().getBankLogo();
                    String bankId = invoiceAddVendorFragment4.getViewModel().getSelectedBank().getBankId();
                    // A null logo or bank name becomes an empty string; the other fields are
                    // passed as received.
                    bodies[0] = new AddBankAccountBody(accountNumber, bankCode, accountHolderName, bankId, bankLogo == null ? "" : bankLogo, bankName == null ? "" : bankName);
                    // Copying into a new ArrayList gives draftVendor a resizable list, instead of
                    // the fixed-size view that Arrays.asList returns.
                    invoiceVendor.setBankDetails(new ArrayList<>(java.util.Arrays.asList(bodies)));
                } else {
                    ProductAddBinding productAddBinding17 = invoiceAddVendorFragment4.binding;
                    if (productAddBinding17 != null) {
                        ConstraintLayout constraintLayout3 = productAddBinding17.contentLayout;
                        if (constraintLayout3 != null) {
                            ExtensionKt.gone(constraintLayout3);
                        }
                    }
                }
                return;
            }
            // Kind 5: hides progressSpinner. The phone number counts as valid only when
            // getPhoneNumberAvailable and getValidPhoneNumber are both true. Otherwise
            // isPhoneNumberValidState becomes false and hintText shows the response message.
            case 5: {
                InvoiceAddVendorFragment invoiceAddVendorFragment5 = this.owner;
                VendorValidateResponse vendorValidateResponse = (VendorValidateResponse) obj;
                ProductAddBinding productAddBinding18 = invoiceAddVendorFragment5.binding;
                if (productAddBinding18 != null) {
                    ProgressBar progressBar = (ProgressBar) productAddBinding18.progressSpinner;
                    if (progressBar != null) {
                        ExtensionKt.gone(progressBar);
                    }
                }
                if (vendorValidateResponse.getPhoneNumberAvailable() && vendorValidateResponse.getValidPhoneNumber()) {
                    ProductAddBinding productAddBinding19 = invoiceAddVendorFragment5.binding;
                    if (productAddBinding19 != null) {
                        AppCompatTextView appCompatTextView3 = productAddBinding19.hintText;
                        if (appCompatTextView3 != null) {
                            ExtensionKt.gone(appCompatTextView3);
                        }
                    }
                    // Both branches set isPhoneNumberValidState, so after any response it holds
                    // the latest verdict.
                    invoiceAddVendorFragment5.isPhoneNumberValidState.setValue(Boolean.TRUE);
                } else {
                    invoiceAddVendorFragment5.isPhoneNumberValidState.setValue(Boolean.FALSE);
                    ProductAddBinding productAddBinding20 = invoiceAddVendorFragment5.binding;
                    if (productAddBinding20 != null) {
                        AppCompatTextView appCompatTextView2 = productAddBinding20.hintText;
                        if (appCompatTextView2 != null) {
                            ExtensionKt.show(appCompatTextView2);
                        }
                    }
                    ProductAddBinding productAddBinding21 = invoiceAddVendorFragment5.binding;
                    if (productAddBinding21 != null && productAddBinding21.hintText != null) {
                        productAddBinding21.hintText.setText(vendorValidateResponse.getMessage());
                    }
                }
                return;
            }
            // Kind 6: each emitted list builds a new CustomerVendorAdapter and hides
            // uploadSpinner. The adapter is attached to unitDropdown and the dropdown opens at
            // once.
            case 6: {
                InvoiceAddVendorFragment invoiceAddVendorFragment6 = this.owner;
                ArrayList arrayList = (ArrayList) obj;
                Context requireContext = invoiceAddVendorFragment6.requireContext();
                CustomerVendorAdapter customerVendorAdapter = new CustomerVendorAdapter(requireContext, arrayList, 1);
                ProductAddBinding productAddBinding22 = invoiceAddVendorFragment6.binding;
                if (productAddBinding22 != null) {
                    ProgressBar progressBar3 = (ProgressBar) productAddBinding22.uploadSpinner;
                    if (progressBar3 != null) {
                        ExtensionKt.gone(progressBar3);
                    }
                }
                ProductAddBinding productAddBinding23 = invoiceAddVendorFragment6.binding;
                if (productAddBinding23 != null) {
                    MaterialAutoCompleteTextView categoryDropdown = (MaterialAutoCompleteTextView) productAddBinding23.unitDropdown;
                    if (categoryDropdown != null) {
                        categoryDropdown.setAdapter(customerVendorAdapter);
                    }
                }
                ProductAddBinding productAddBinding24 = invoiceAddVendorFragment6.binding;
                if (productAddBinding24 != null) {
                    MaterialAutoCompleteTextView categoryDropdown = (MaterialAutoCompleteTextView) productAddBinding24.unitDropdown;
                    if (categoryDropdown != null) {
                        categoryDropdown.showDropDown();
                    }
                }
                ProductAddBinding productAddBinding25 = invoiceAddVendorFragment6.binding;
                if (productAddBinding25 != null) {
                    AutoCompleteTextView categoryDropdown = (MaterialAutoCompleteTextView) productAddBinding25.unitDropdown;
                    if (categoryDropdown != null) {
                        // The click handler is given the adapter created above, so it is rebuilt
                        // together with the adapter on every emission, and clicks resolve against
                        // the list just shown.
                        categoryDropdown.setOnItemClickListener(new ItemClickHandler(customerVendorAdapter, invoiceAddVendorFragment6));
                    }
                }
                return;
            }
            // Any kind other than 1 to 6 lands here. It hides loadingSpinner and, for a non-empty
            // list, replaces the contents of the fragment's addressAdapter and notifies it.
            default: {
                InvoiceAddVendorFragment invoiceAddVendorFragment7 = this.owner;
                Collection arrayList2 = (ArrayList) obj;
                ProductAddBinding productAddBinding26 = invoiceAddVendorFragment7.binding;
                if (productAddBinding26 != null) {
                    ProgressBar progressBar2 = (ProgressBar) productAddBinding26.loadingSpinner;
                    if (progressBar2 != null) {
                        ExtensionKt.gone(progressBar2);
                    }
                }
                // A null or empty list leaves the previous suggestions in place; only the spinner
                // is hidden.
                if (!(arrayList2 == null || arrayList2.isEmpty())) {
                    AddressSuggestionAdapter addressSuggestionAdapter = invoiceAddVendorFragment7.addressAdapter;
                    // Clearing before addAll replaces the suggestions instead of accumulating
                    // them. notifyDataSetChanged is needed because the backing list is changed
                    // directly, not through the adapter's own add methods.
                    addressSuggestionAdapter.getMList().clear();
                    addressSuggestionAdapter.getMList().addAll(arrayList2);
                    ArrayAdapter arrayAdapter = invoiceAddVendorFragment7.addressAdapter;
                    arrayAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Binds one fragment and one kind. Each behaviour needs its own instance, with the kind
     * matching the source it is registered on.
     */
    public VendorFormCallbacks(InvoiceAddVendorFragment invoiceAddVendorFragment, int kind) {
        this.kind = kind;
        this.owner = invoiceAddVendorFragment;
    }
}
