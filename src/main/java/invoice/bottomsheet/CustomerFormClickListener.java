/*
 * Handles the add-customer sheet's button clicks, with each instance running one handler chosen by
 * action. Action 0 closes the sheet, action 1 starts picking a phone contact, and any other value
 * submits the customer held in draftCustomer. Submitting takes one of two paths. Without a
 * customerId, it asks the view model to create the customer and leaves the dialog open. With a
 * customerId, it logs an analytics event, passes the draft to onCustomerSelected and dismisses the
 * Dialog held in D.
 */
package invoice.bottomsheet;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.addons.AllowPhoneContactsBottomSheet;
import app.analytics.AnalyticsTracker2;
import app.ui.listeners.UiState;
import androidx.core.content.ContextCompat;
import invoice.AddCustomerCoroutine;
import invoice.AddCustomerDetails;
import invoice.CreateInvoiceViewModel;
import logging.Logger;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class CustomerFormClickListener implements View.OnClickListener {
    // Selects which of the sheet's click handlers this listener runs.
    public final int action;
    public final InvoiceAddCustomerBottomSheet owner;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DialogFragment dialogFragment = this.owner;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                // If READ_CONTACTS is not granted, an explanation sheet built with a
                // ContactsPermissionRequest for this sheet is shown instead, and the picker is not
                // launched on this tap.
                if (ContextCompat.checkSelfPermission(invoiceAddCustomerBottomSheet.requireContext(), "android.permission.READ_CONTACTS") != 0) {
                    AllowPhoneContactsBottomSheet allowPhoneContactsBottomSheet = new AllowPhoneContactsBottomSheet(new ContactsPermissionRequest(invoiceAddCustomerBottomSheet));
                    FragmentManager supportFragmentManager = invoiceAddCustomerBottomSheet.requireActivity().getSupportFragmentManager();
                    allowPhoneContactsBottomSheet.show(supportFragmentManager, allowPhoneContactsBottomSheet.getTag());
                    return;
                }
                // With the permission granted, the system contact picker opens; the chosen contact
                // comes back through the callback registered for contactPickerLauncher.
                invoiceAddCustomerBottomSheet.contactPickerLauncher.launch(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), null);
                return;
            }
            default: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                AddCustomerDetails draftCustomer = invoiceAddCustomerBottomSheet.draftCustomer;
                String customerId = draftCustomer.customerId;
                // Without a customerId, the draft is sent to the view model for creation rather
                // than returned to the caller.
                if (customerId == null) {
                    CreateInvoiceViewModel viewModel = invoiceAddCustomerBottomSheet.getViewModel();
                    AddCustomerDetails currentCustomer = invoiceAddCustomerBottomSheet.draftCustomer;
                    String customerName = currentCustomer.customerName;
                    String address = currentCustomer.address;
                    // The "+62" prefix is added only to the copy being created, so draftCustomer
                    // keeps the number as it was entered or picked.
                    String phoneNumber = "+62" + invoiceAddCustomerBottomSheet.draftCustomer.customerPhoneNumber;
                    AddCustomerDetails newCustomer = new AddCustomerDetails(customerName, phoneNumber, address, null, 8);
                    // Loading is set synchronously before the coroutine is launched, so observers
                    // of addCustomerState see it before any result the coroutine sets.
                    viewModel.addCustomerState.setValue(UiState.Loading.INSTANCE);
                    // The coroutine runs in the view model's scope, so it is tied to the view
                    // model's lifetime rather than this sheet's.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddCustomerCoroutine(viewModel, newCustomer, null));
                } else {
                    // On this path customerId is non-null; a null name or address is sent to
                    // analytics as an empty string.
                    String address = "";
                    String customerName = draftCustomer.customerName;
                    if (customerName == null) {
                        customerName = "";
                    }
                    String savedAddress = draftCustomer.address;
                    if (savedAddress != null) {
                        address = savedAddress;
                    }
                    AnalyticsTracker2.EventParams properties = new AnalyticsTracker2.EventParams();
                    try {
                        // Keeps the JSONException catch valid for the compiler.
                        if (false) {
                            throw (JSONException) null;
                        }
                        properties.put("customer_id", customerId);
                        properties.put("customer_name", customerName);
                        properties.put("address", address);
                    } catch (JSONException e) {
                        Logger.INSTANCE.error(e);
                    }
                    // The event is logged even if adding a property failed, because the
                    // JSONException is only logged.
                    AnalyticsTracker2.instance.logEvent("add_customer:submit_button_clicked", properties);
                    // The full draft, not the empty-string copies, goes to onCustomerSelected
                    // before the dialog is dismissed.
                    invoiceAddCustomerBottomSheet.onCustomerSelected.invoke(invoiceAddCustomerBottomSheet.draftCustomer);
                    Dialog dialog = invoiceAddCustomerBottomSheet.D;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return;
            }
        }
    }

    public CustomerFormClickListener(InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet, int action) {
        this.action = action;
        this.owner = invoiceAddCustomerBottomSheet;
    }
}
