/*
 * Click handler for the buttons of the add-vendor form, where caseIndex picks one of seven actions
 * on the owning fragment and its view model. Closing and submitting both reset the bank and vendor
 * validation results before notifying the fragment's listener, and submit also hands over the
 * draft vendor. The other cases start bank account validation, clear the entered bank details,
 * record and hide an info layout, pick a contact after a permission check, or open bank selection
 * in the vendor navigation host.
 */
package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.addons.AllowPhoneContactsBottomSheet;
import app.callbacks.StoreSession;
import app.ui.binding.ProductAddBinding;

import addbank.SelectBankFragment;

import com.tokoko.and.R;
import com.seldeno.android.ui.invoice.model.VendorValidateResponse;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.KeyboardUtilKt;

import invoice.CreateInvoiceViewModel;
import invoice.ValidateBankAccountCoroutine;

import java.util.Objects;

public final class VendorFormClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final InvoiceAddVendorFragment owner;

    public VendorFormClickListener(InvoiceAddVendorFragment invoiceAddVendorFragment, int i10) {
        this.caseIndex = i10;
        this.owner = invoiceAddVendorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                InvoiceAddVendorFragment invoiceAddVendorFragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment, "this$0");
                // postValue queues the update for the main thread, so observers see the reset
                // validation state only after this click returns. The vendor result is reset to a
                // passing response with an empty message.
                invoiceAddVendorFragment.getViewModel().bankValidateResponse.postValue(null);
                invoiceAddVendorFragment.getViewModel().vendorValidateResponse.postValue(new VendorValidateResponse(true, true, ""));
                // Close only reports dismissal; the draft vendor is not passed on.
                invoiceAddVendorFragment.listener.onDialogDismissed();
                return;
            case 1:
                InvoiceAddVendorFragment invoiceAddVendorFragment2 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment2, "this$0");
                // The keyboard is hidden only while the fragment still has a context.
                Context context = invoiceAddVendorFragment2.getContext();
                if (context != null) {
                    KeyboardUtilKt.hideKeyboard(invoiceAddVendorFragment2, context);
                }
                CreateInvoiceViewModel viewModel = invoiceAddVendorFragment2.getViewModel();
                ProductAddBinding binding = invoiceAddVendorFragment2.binding;
                AppCompatEditText appCompatEditText;
                // The account number comes from priceInput. With no binding or view,
                // String.valueOf receives null and yields the text "null".
                String accountNumber = String.valueOf((binding == null || (appCompatEditText = (AppCompatEditText) binding.priceInput) == null) ? null : appCompatEditText.getText());
                String bankCode = invoiceAddVendorFragment2.getViewModel().getBankCode();
                Objects.requireNonNull(viewModel);
                // Saving is switched on synchronously before the coroutine is launched, so the
                // saving state is visible before validation starts; setValue needs the main
                // thread, which is where click callbacks run.
                viewModel.mutableSaving.setValue(Boolean.TRUE);
                // The validation coroutine runs in the view model scope, so it keeps going after
                // this click and is cancelled when the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ValidateBankAccountCoroutine(viewModel, bankCode, accountNumber));
                return;
            case 2:
                InvoiceAddVendorFragment invoiceAddVendorFragment3 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment3, "this$0");
                invoiceAddVendorFragment3.getViewModel().bankValidateResponse.postValue(null);
                invoiceAddVendorFragment3.getViewModel().vendorValidateResponse.postValue(new VendorValidateResponse(true, true, ""));
                // onVendorSubmitted is called before onDialogDismissed, so the listener receives
                // the draft vendor before it learns the form is closing.
                invoiceAddVendorFragment3.listener.onVendorSubmitted(invoiceAddVendorFragment3.draftVendor);
                invoiceAddVendorFragment3.listener.onDialogDismissed();
                return;
            case 3:
                InvoiceAddVendorFragment invoiceAddVendorFragment4 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment4, "this$0");
                ProductCategoryViewComponent productCategoryViewComponent;
                ProductAddBinding binding2 = invoiceAddVendorFragment4.binding;
                // Re-shows the category picker and then clears, in order, the bank name, the bank
                // validation result, the account number field, the picker text and the draft
                // vendor's bank details.
                if (binding2 != null && (productCategoryViewComponent = (ProductCategoryViewComponent) binding2.categoryPicker) != null) {
                    ExtensionKt.show(productCategoryViewComponent);
                }
                invoiceAddVendorFragment4.getViewModel().bankName.postValue("");
                invoiceAddVendorFragment4.getViewModel().bankValidateResponse.postValue(null);
                AppCompatEditText appCompatEditText2;
                ProductAddBinding binding3 = invoiceAddVendorFragment4.binding;
                if (binding3 != null && (appCompatEditText2 = (AppCompatEditText) binding3.priceInput) != null) {
                    appCompatEditText2.setText("");
                }
                ProductCategoryViewComponent productCategoryViewComponent2;
                ProductAddBinding binding4 = invoiceAddVendorFragment4.binding;
                if (binding4 != null && (productCategoryViewComponent2 = (ProductCategoryViewComponent) binding4.categoryPicker) != null) {
                    productCategoryViewComponent2.setCategory("");
                }
                invoiceAddVendorFragment4.draftVendor.getBankDetails().clear();
                return;
            case 4:
                InvoiceAddVendorFragment invoiceAddVendorFragment5 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment5, "this$0");
                StoreSession storeSession = invoiceAddVendorFragment5.getStoreSession();
                // The closed flag is stored before the binding is checked, so it is recorded even
                // when the binding is null and the layout cannot be hidden.
                storeSession.put(storeSession.addBankInfoClosedKey, Boolean.TRUE);
                ConstraintLayout constraintLayout;
                ProductAddBinding binding5 = invoiceAddVendorFragment5.binding;
                if (binding5 != null && (constraintLayout = binding5.rootLayout) != null) {
                    ExtensionKt.gone(constraintLayout);
                }
                return;
            case 5:
                InvoiceAddVendorFragment invoiceAddVendorFragment6 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment6, "this$0");
                // Without READ_CONTACTS, a bottom sheet is shown with a ContactsPermissionRequest
                // for this fragment as its callback, and the picker is not launched on that click.
                boolean permissionDenied = androidx.core.content.ContextCompat.checkSelfPermission(invoiceAddVendorFragment6.requireContext(), "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED;
                if (permissionDenied) {
                    AllowPhoneContactsBottomSheet allowPhoneContactsBottomSheet = new AllowPhoneContactsBottomSheet(new ContactsPermissionRequest(invoiceAddVendorFragment6));
                    // The sheet goes into the activity's fragment manager, not the fragment's
                    // child manager.
                    allowPhoneContactsBottomSheet.show(invoiceAddVendorFragment6.requireActivity().getSupportFragmentManager(), allowPhoneContactsBottomSheet.getTag());
                    return;
                }
                // Launching through the fragment's registered launcher sends the picked contact to
                // that launcher's callback; ACTION_PICK on Contacts.CONTENT_URI asks the user for
                // one contact.
                invoiceAddVendorFragment6.contactPickerLauncher.launch(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), null);
                return;
            default:
                InvoiceAddVendorFragment invoiceAddVendorFragment7 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment7, "this$0");
                FragmentManager parentFragmentManager = invoiceAddVendorFragment7.getParentFragmentManager();
                // The transaction uses the parent fragment manager, so it swaps this form within
                // the vendor navigation host it lives in.
                androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.setTransition(4099);
                // replace puts a new SelectBankFragment, built from its class with no arguments,
                // into vendor_nav_host_fragment. Because of addToBackStack, pressing back returns
                // to this form, and commit schedules the change rather than running it at once.
                transaction.replace(R.id.vendor_nav_host_fragment, SelectBankFragment.class, null);
                transaction.addToBackStack(null);
                transaction.commit();
                return;
        }
    }
}
