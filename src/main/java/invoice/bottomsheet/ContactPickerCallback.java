/*
 * Fills the add-customer sheet from outside results. As an activity-result callback, it reads a
 * picked contact's name and phone number into the form and into draftCustomer. As a LiveData
 * observer, it applies customer-search lists, address suggestions, submit states or a chosen
 * customer to the owning sheet. Each instance plays one observer role, chosen by action at
 * construction; onChanged switches on it, while onActivityResult ignores it. Every view write goes
 * through owner.binding and checks it for null, so a result that arrives while binding is null
 * changes no views.
 */
package invoice.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;

import app.complaints.ItemClickHandler;
import app.invoice.adapters.AddressSuggestionAdapter;
import app.invoice.adapters.CustomerVendorAdapter;
import app.ui.listeners.UiState;
import binding.AddressSearchBinding;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.seldeno.android.utils.ExtensionKt;
import invoice.AddCustomerDetails;
import kotlin.jvm.internal.Intrinsics;
import text.Strings;

import java.util.ArrayList;
import java.util.Collection;

public final class ContactPickerCallback implements ActivityResultCallback, Observer {
    // Selects which observer branch onChanged runs.
    public final int action;
    /**
     * Sheet whose binding, draftCustomer, adapters and callbacks every branch reads or writes; set
     * once in the constructor.
     */
    public final InvoiceAddCustomerBottomSheet owner;

    @Override
    public void onActivityResult(Object obj) {
        Intent resultIntent;
        EditText appCompatEditText;
        AutoCompleteTextView materialAutoCompleteTextView;
        InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
        // Only RESULT_OK (-1) with a returned Intent goes on; a cancelled pick leaves the form and
        // draftCustomer untouched.
        if (activityResult.getResultCode() != -1 || (resultIntent = activityResult.getData()) == null) {
            return;
        }
        Uri data = resultIntent.getData();
        if (data == null) {
            return;
        }
        // Queries the picked contact URI for all columns. A null or empty cursor is closed, and
        // the method returns without filling anything.
        Cursor query = invoiceAddCustomerBottomSheet.requireActivity().getContentResolver().query(data, null, null, null, null);
        if (query == null || !query.moveToFirst()) {
            if (query != null) {
                query.close();
            }
            return;
        }
        // The contact's _id links it to its phone rows below. has_phone_number is read as a
        // string, so it is compared with "1".
        String string = query.getString(query.getColumnIndexOrThrow("_id"));
        String string2 = query.getString(query.getColumnIndexOrThrow("display_name"));
        String string3 = query.getString(query.getColumnIndexOrThrow("has_phone_number"));
        if ("1".equals(string3)) {
            // Phone rows are fetched by contact_id. A contact without a phone number fills
            // nothing, not even the name.
            Cursor query2 = invoiceAddCustomerBottomSheet.requireActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + string, null, null);
            if (query2 != null) {
                // Each phone row overwrites the phone field, the name field and draftCustomer, so
                // for a contact with several numbers the last row the cursor returns is the one
                // that stays.
                while (query2.moveToNext()) {
                    String string4 = query2.getString(query2.getColumnIndexOrThrow("data1"));
                    Intrinsics.checkNotNullExpressionValue(string4, "contactNumber");
                    String normalizePhoneNumber = ExtensionKt.normalizePhoneNumber(string4);
                    AddressSearchBinding addressSearchBinding = invoiceAddCustomerBottomSheet.binding;
                    if (addressSearchBinding != null && (appCompatEditText = (AppCompatEditText) addressSearchBinding.phoneInput) != null) {
                        appCompatEditText.setText(ExtensionKt.normalizePhoneNumber(normalizePhoneNumber));
                    }
                    AddressSearchBinding addressSearchBinding2 = invoiceAddCustomerBottomSheet.binding;
                    if (addressSearchBinding2 != null && (materialAutoCompleteTextView = (MaterialAutoCompleteTextView) addressSearchBinding2.nameInput) != null) {
                        materialAutoCompleteTextView.setText(string2);
                    }
                    // draftCustomer is updated even when binding is null, so the picked name and
                    // number still reach the submit handler, which reads only draftCustomer.
                    AddCustomerDetails addCustomerDetails = invoiceAddCustomerBottomSheet.draftCustomer;
                    addCustomerDetails.customerName = string2;
                    addCustomerDetails.customerPhoneNumber = ExtensionKt.normalizePhoneNumber(normalizePhoneNumber);
                }
            }
            if (query2 != null) {
                query2.close();
            }
        }
        // The contact cursor is closed after the phone cursor, on the path where its first row was
        // read.
        query.close();
    }

    @Override
    public void onChanged(Object it) {
        // Action 1 expects a customer list, 2 an address list, 3 a UiState driving the submit
        // progress bar, and any other value a single AddCustomerDetails; each branch casts it to
        // that type.
        switch (this.action) {
            case 1: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                ArrayList list = (ArrayList) it;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                Context context = invoiceAddCustomerBottomSheet.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // A new adapter is built for every emitted list, so the dropdown always reflects
                // the latest emission rather than a merged list.
                CustomerVendorAdapter customerVendorAdapter = new CustomerVendorAdapter(context, list, 0);
                AddressSearchBinding addressSearchBinding = invoiceAddCustomerBottomSheet.binding;
                if (addressSearchBinding != null) {
                    ProgressBar nameProgress = (ProgressBar) addressSearchBinding.nameProgress;
                    if (nameProgress != null) {
                        ExtensionKt.hide(nameProgress);
                    }
                }
                // The adapter is attached before showDropDown; reversing the two would open the
                // dropdown on the previous list.
                AddressSearchBinding addressSearchBinding2 = invoiceAddCustomerBottomSheet.binding;
                if (addressSearchBinding2 != null) {
                    MaterialAutoCompleteTextView nameInput = (MaterialAutoCompleteTextView) addressSearchBinding2.nameInput;
                    if (nameInput != null) {
                        nameInput.setAdapter(customerVendorAdapter);
                    }
                }
                AddressSearchBinding addressSearchBinding3 = invoiceAddCustomerBottomSheet.binding;
                if (addressSearchBinding3 != null) {
                    MaterialAutoCompleteTextView nameInput = (MaterialAutoCompleteTextView) addressSearchBinding3.nameInput;
                    if (nameInput != null) {
                        nameInput.showDropDown();
                    }
                }
                // The click handler is given this same adapter instance and the sheet, so it is
                // replaced each time a new list arrives.
                AddressSearchBinding addressSearchBinding4 = invoiceAddCustomerBottomSheet.binding;
                if (addressSearchBinding4 != null) {
                    AutoCompleteTextView nameInput = (MaterialAutoCompleteTextView) addressSearchBinding4.nameInput;
                    if (nameInput != null) {
                        nameInput.setOnItemClickListener(new ItemClickHandler(customerVendorAdapter, invoiceAddCustomerBottomSheet));
                    }
                }
                return;
            }
            case 2: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                Collection collection = (ArrayList) it;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                // The progress bar is hidden for every emission, including a null or empty list.
                AddressSearchBinding addressSearchBinding = invoiceAddCustomerBottomSheet.binding;
                if (addressSearchBinding != null) {
                    ProgressBar addressProgress = (ProgressBar) addressSearchBinding.addressProgress;
                    if (addressProgress != null) {
                        ExtensionKt.hide(addressProgress);
                    }
                }
                // A null or empty list leaves the previous suggestions in place instead of
                // clearing them.
                if (!(collection == null || collection.isEmpty())) {
                    AddressSuggestionAdapter addressAdapter = invoiceAddCustomerBottomSheet.addressAdapter;
                    // addressAdapter is a late-initialised property; reading it before the sheet
                    // assigns it throws UninitializedPropertyAccessException.
                    if (addressAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addressAdapter");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(collection, "list");
                    // Items are replaced in place on the existing adapter, and
                    // notifyDataSetChanged then redraws the suggestion list.
                    addressAdapter.items.clear();
                    addressAdapter.items.addAll(collection);
                    ArrayAdapter adapter = invoiceAddCustomerBottomSheet.addressAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addressAdapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 3: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                UiState state = (UiState) it;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                // Success and Error both hide the submit progress, but only Success dismisses the
                // dialog, so after an Error the form stays open. Any other state is ignored.
                if (state instanceof UiState.Success) {
                    AddressSearchBinding addressSearchBinding = invoiceAddCustomerBottomSheet.binding;
                    if (addressSearchBinding != null) {
                        ProgressBar submitProgress = (ProgressBar) addressSearchBinding.submitProgress;
                        if (submitProgress != null) {
                            ExtensionKt.hide(submitProgress);
                        }
                    }
                    Dialog dialog = invoiceAddCustomerBottomSheet.D;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (state instanceof UiState.Error) {
                    AddressSearchBinding addressSearchBinding = invoiceAddCustomerBottomSheet.binding;
                    if (addressSearchBinding != null) {
                        ProgressBar submitProgress = (ProgressBar) addressSearchBinding.submitProgress;
                        if (submitProgress != null) {
                            ExtensionKt.hide(submitProgress);
                        }
                    }
                    // A null or empty message falls back to a fixed text, so every Error shows a
                    // short toast.
                    String message = ((UiState.Error) state).message;
                    if (message == null) {
                        message = "";
                    }
                    if (message.length() > 0) {
                        Toast.makeText(invoiceAddCustomerBottomSheet.requireContext(), message, 0).show();
                    } else {
                        Toast.makeText(invoiceAddCustomerBottomSheet.requireContext(), "Some Unknown Error Occurred", 0).show();
                    }
                } else if (state instanceof UiState.Loading) {
                    AddressSearchBinding addressSearchBinding = invoiceAddCustomerBottomSheet.binding;
                    if (addressSearchBinding != null) {
                        ProgressBar submitProgress = (ProgressBar) addressSearchBinding.submitProgress;
                        if (submitProgress != null) {
                            ExtensionKt.show(submitProgress);
                        }
                    }
                }
                return;
            }
            default: {
                // Hands the emitted customer to onCustomerSelected and does not dismiss anything
                // itself.
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                AddCustomerDetails addCustomerDetails = (AddCustomerDetails) it;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                Intrinsics.checkNotNullExpressionValue(addCustomerDetails, "it");
                invoiceAddCustomerBottomSheet.onCustomerSelected.invoke(addCustomerDetails);
                return;
            }
        }
    }

    public ContactPickerCallback(InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet, int action) {
        this.action = action;
        this.owner = invoiceAddCustomerBottomSheet;
    }
}
