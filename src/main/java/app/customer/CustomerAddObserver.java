/*
 * Serves three callbacks of the add-customer screen. All of them work on the adapter's customers
 * map, which is keyed by row position, and on the activity's currentPosition. With mode 1 it
 * handles the result of a phone-number check: it enables or disables Save and marks the current
 * row. With any other mode it handles the submit UiState, toggles the progress bar, logs a save
 * analytics event and, on Idle, finishes with a result. onActivityResult ignores the mode and
 * copies a contact picked from the phone book into the current row, then re-runs the same check
 * the activity applies to typed numbers.
 */
package app.customer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import app.analytics.AnalyticsTracker2;
import logging.Logger;
import binding.ItemLayoutBinding;
import app.ui.listeners.UiState;

import com.seldeno.android.ui.create_buyer_order.ui.BuyerSourceType;
import com.seldeno.android.ui.customer_management.AddNewCustomerActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomerAddObserver implements ActivityResultCallback, Observer {
    public final int mode;
    public final AddNewCustomerActivity activity;

    public CustomerAddObserver(AddNewCustomerActivity addNewCustomerActivity, int i) {
        this.mode = i;
        this.activity = addNewCustomerActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 1:
                AddNewCustomerActivity addNewCustomerActivity = this.activity;
                CustomerNumberState customerNumberState = (CustomerNumberState) obj;
                Intrinsics.checkNotNullParameter(addNewCustomerActivity, "this$0");
                // Each lateinit check below throws UninitializedPropertyAccessException if the
                // adapter or binding was never assigned; the same pattern repeats throughout.
                AddCustomerAdapter addCustomerAdapter = addNewCustomerActivity.customerAdapter;
                if (addCustomerAdapter != null) {
                    Iterable<AddCustomerDataModel> values = addCustomerAdapter.customers.values();
                    Intrinsics.checkNotNullExpressionValue(values, "customerAdapter.customerHashMap.values");
                    // Despite its name, this list collects rows whose contact name is null or
                    // blank. Any entry here keeps Save disabled.
                    List<AddCustomerDataModel> validNames = new ArrayList<>();
                    for (AddCustomerDataModel customer : values) {
                        String str = customer.contactName;
                        if (str == null || StringsKt.isBlank(str)) {
                            validNames.add(customer);
                        }
                    }
                    AddCustomerAdapter addCustomerAdapter2 = addNewCustomerActivity.customerAdapter;
                    if (addCustomerAdapter2 != null) {
                        Iterable<AddCustomerDataModel> values2 = addCustomerAdapter2.customers.values();
                        Intrinsics.checkNotNullExpressionValue(values2, "customerAdapter.customerHashMap.values");
                        List<AddCustomerDataModel> validNumbers = new ArrayList<>();
                        for (AddCustomerDataModel customer2 : values2) {
                            String str2 = customer2.contactNumber;
                            // The number is normalized before the blank test, so a number whose
                            // normalized form is blank counts as missing.
                            if (str2 != null) {
                                str2 = ExtensionKt.normalizePhoneNumber(str2);
                            }
                            if (str2 == null || StringsKt.isBlank(str2)) {
                                validNumbers.add(customer2);
                            }
                        }
                        AddCustomerAdapter addCustomerAdapter3 = addNewCustomerActivity.customerAdapter;
                        if (addCustomerAdapter3 != null) {
                            Iterable<AddCustomerDataModel> values3 = addCustomerAdapter3.customers.values();
                            Intrinsics.checkNotNullExpressionValue(values3, "customerAdapter.customerHashMap.values");
                            List<AddCustomerDataModel> invalidContacts = new ArrayList<>();
                            for (AddCustomerDataModel customer3 : values3) {
                                // Rows already flagged isError from an earlier check are collected
                                // here as well.
                                if (customer3.isError) {
                                    invalidContacts.add(customer3);
                                }
                            }
                            // A null state leaves both the button and the rows untouched.
                            if (customerNumberState != null) {
                                // A number passes only when it is both available and valid;
                                // failing either flag takes the error branch.
                                if (customerNumberState.isAvailable && customerNumberState.isValid) {
                                    ItemLayoutBinding itemLayoutBinding = addNewCustomerActivity.binding;
                                    if (itemLayoutBinding != null) {
                                        ((AppCompatButton) itemLayoutBinding.fifthView).setEnabled(validNames.isEmpty() && validNumbers.isEmpty() && invalidContacts.isEmpty());
                                        AddCustomerAdapter addCustomerAdapter4 = addNewCustomerActivity.customerAdapter;
                                        if (addCustomerAdapter4 != null) {
                                            int i2 = addNewCustomerActivity.currentPosition;
                                            // Clears the error on the row at currentPosition and
                                            // keeps that row's existing customerSource.
                                            // MapsKt.getValue throws NoSuchElementException if
                                            // currentPosition is not a key, so that row must
                                            // exist.
                                            addCustomerAdapter4.updateCustomerState(false, i2, null, MapsKt.getValue(addCustomerAdapter4.customers, i2).customerSource);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    ItemLayoutBinding itemLayoutBinding2 = addNewCustomerActivity.binding;
                                    if (itemLayoutBinding2 != null) {
                                        ((AppCompatButton) itemLayoutBinding2.fifthView).setEnabled(false);
                                        AddCustomerAdapter addCustomerAdapter5 = addNewCustomerActivity.customerAdapter;
                                        if (addCustomerAdapter5 != null) {
                                            int i3 = addNewCustomerActivity.currentPosition;
                                            String str3 = customerNumberState.errorMessage;
                                            // A null error message is shown as an empty string on
                                            // the row.
                                            if (str3 == null) {
                                                str3 = "";
                                            }
                                            addCustomerAdapter5.updateCustomerState(true, i3, str3, MapsKt.getValue(addCustomerAdapter5.customers, i3).customerSource);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                return;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                    throw null;
                }
            default:
                AddNewCustomerActivity addNewCustomerActivity2 = this.activity;
                UiState uiState = (UiState) obj;
                Intrinsics.checkNotNullParameter(addNewCustomerActivity2, "this$0");
                // Loading only shows the progress bar; the remaining branches hide it again.
                if (uiState instanceof UiState.Loading) {
                    ItemLayoutBinding itemLayoutBinding3 = addNewCustomerActivity2.binding;
                    if (itemLayoutBinding3 != null) {
                        ProgressBar progressBar = (ProgressBar) itemLayoutBinding3.secondView;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                        ExtensionKt.show(progressBar);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (uiState instanceof UiState.Error) {
                    AddCustomerAdapter addCustomerAdapter6 = addNewCustomerActivity2.customerAdapter;
                    if (addCustomerAdapter6 != null) {
                        // The total is the number of rows on screen, sent as a string, not the
                        // number the server accepted.
                        String totalCustomers = String.valueOf(addCustomerAdapter6.customers.size());
                        List<String> customerSource = addNewCustomerActivity2.customerSources;
                        Intrinsics.checkNotNullParameter(totalCustomers, "total_customers");
                        Intrinsics.checkNotNullParameter(customerSource, "customer_source");
                        AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                        // If a put throws, it is logged, and the event is still sent with the
                        // entries that were added before it.
                        try {
                            eventParams.put("status", "fail");
                            eventParams.put("total_customers", totalCustomers);
                            eventParams.put("platform_source", "android");
                            eventParams.put("customer_source", customerSource);
                        } catch (Exception ex) {
                            Logger.INSTANCE.logException(ex);
                        }
                        AnalyticsTracker2.instance.logEvent("customers_add_customers_save", eventParams);
                        StringBuilder sb = new StringBuilder();
                        sb.append("---->status = failed total_customers = ");
                        AddCustomerAdapter addCustomerAdapter7 = addNewCustomerActivity2.customerAdapter;
                        if (addCustomerAdapter7 != null) {
                            sb.append(addCustomerAdapter7.customers.size());
                            sb.append(" customer_source = ");
                            sb.append(addNewCustomerActivity2.customerSources);
                            Logger.log(sb.toString());
                            ItemLayoutBinding itemLayoutBinding4 = addNewCustomerActivity2.binding;
                            if (itemLayoutBinding4 != null) {
                                ProgressBar progressBar2 = (ProgressBar) itemLayoutBinding4.secondView;
                                Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.progressBar");
                                ExtensionKt.gone(progressBar2);
                                String str4 = ((UiState.Error) uiState).getMessage();
                                // The server message is shown when present; otherwise a fixed
                                // fallback text is toasted.
                                Toast.makeText(addNewCustomerActivity2, str4 == null ? "Some Error Occurred" : str4, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                    throw null;
                } else if (uiState instanceof UiState.Idle) {
                    AddCustomerAdapter addCustomerAdapter8 = addNewCustomerActivity2.customerAdapter;
                    if (addCustomerAdapter8 != null) {
                        String totalCustomers2 = String.valueOf(addCustomerAdapter8.customers.size());
                        List<String> customerSource2 = addNewCustomerActivity2.customerSources;
                        Intrinsics.checkNotNullParameter(totalCustomers2, "total_customers");
                        Intrinsics.checkNotNullParameter(customerSource2, "customer_source");
                        AnalyticsTracker2.EventParams eventParams2 = new AnalyticsTracker2.EventParams();
                        try {
                            eventParams2.put("status", "success");
                            eventParams2.put("total_customers", totalCustomers2);
                            eventParams2.put("platform_source", "android");
                            eventParams2.put("customer_source", customerSource2);
                        } catch (Exception ex2) {
                            Logger.INSTANCE.logException(ex2);
                        }
                        AnalyticsTracker2.instance.logEvent("customers_add_customers_save", eventParams2);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("---->status = success total_customers = ");
                        AddCustomerAdapter addCustomerAdapter9 = addNewCustomerActivity2.customerAdapter;
                        if (addCustomerAdapter9 != null) {
                            sb2.append(addCustomerAdapter9.customers.size());
                            sb2.append(" customer_source = ");
                            sb2.append(addNewCustomerActivity2.customerSources);
                            Logger.log(sb2.toString());
                            ItemLayoutBinding itemLayoutBinding5 = addNewCustomerActivity2.binding;
                            if (itemLayoutBinding5 != null) {
                                ProgressBar progressBar3 = (ProgressBar) itemLayoutBinding5.secondView;
                                Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.progressBar");
                                ExtensionKt.gone(progressBar3);
                                Intent intent = new Intent();
                                intent.putExtra("CUSTOMER_ADDED", true);
                                addNewCustomerActivity2.setResult(Activity.RESULT_OK, intent);
                                addNewCustomerActivity2.finish();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                    throw null;
                }
                // Any other UiState subtype is ignored.
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        AddNewCustomerActivity addNewCustomerActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(addNewCustomerActivity, "this$0");
        // A cancelled pick, or one that returns no data or URI, leaves the rows unchanged.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Uri contactUri = intent.getData();
                if (contactUri != null) {
                    Cursor contactCursor = addNewCustomerActivity.getContentResolver().query(contactUri, null, null, null, null);
                    // If the contact cursor is empty it is still closed in the else branch below;
                    // a null cursor needs no closing.
                    if (contactCursor != null && contactCursor.moveToFirst()) {
                        String contactId = contactCursor.getString(contactCursor.getColumnIndexOrThrow("_id"));
                        String contactName = contactCursor.getString(contactCursor.getColumnIndexOrThrow("display_name"));
                        // The has_phone_number column is read as text, and only "1" leads to the
                        // phone lookup. A contact without a number is dropped silently.
                        if ("1".equals(contactCursor.getString(contactCursor.getColumnIndexOrThrow("has_phone_number")))) {
                            // Fetches every phone row belonging to the picked contact id from the
                            // phone data table.
                            Cursor phoneCursor = addNewCustomerActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[]{contactId}, null);
                            AddCustomerDataModel pickedContact = null;
                            if (phoneCursor != null) {
                                // Each number overwrites the same row at currentPosition, so for a
                                // contact with several numbers the last one returned wins and
                                // becomes pickedContact.
                                while (phoneCursor.moveToNext()) {
                                    String contactNumber = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                                    Intrinsics.checkNotNullExpressionValue(contactNumber, "contactNumber");
                                    // The country prefix is prepended to whatever
                                    // normalizePhoneNumber returns; for example, a normalized
                                    // 81234 becomes +6281234.
                                    String normalizedPhone = "+62" + ExtensionKt.normalizePhoneNumber(contactNumber);
                                    String sourceType = BuyerSourceType.phone_book.name();
                                    AddCustomerAdapter addCustomerAdapter = addNewCustomerActivity.customerAdapter;
                                    if (addCustomerAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                                        throw null;
                                    }
                                    HashMap customers = addCustomerAdapter.customers;
                                    // The error flag and message are copied from the row keyed
                                    // size-1, not from currentPosition. getValue throws if that
                                    // key is absent, for example when the map is empty and the key
                                    // is -1.
                                    boolean isError = ((AddCustomerDataModel) MapsKt.getValue(customers, customers.size() - 1)).isError;
                                    AddCustomerAdapter addCustomerAdapter2 = addNewCustomerActivity.customerAdapter;
                                    if (addCustomerAdapter2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                                        throw null;
                                    }
                                    HashMap customers2 = addCustomerAdapter2.customers;
                                    String errorMessage = ((AddCustomerDataModel) MapsKt.getValue(customers2, customers2.size() - 1)).errorMessage;
                                    AddCustomerDataModel addCustomerDataModel = new AddCustomerDataModel(contactName, normalizedPhone, isError, errorMessage, sourceType);
                                    AddCustomerAdapter addCustomerAdapter3 = addNewCustomerActivity.customerAdapter;
                                    if (addCustomerAdapter3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                                        throw null;
                                    }
                                    int position = addNewCustomerActivity.currentPosition;
                                    Intrinsics.checkNotNullParameter(addCustomerDataModel, "contact");
                                    // Replaces the row in place and passes the new model as the
                                    // change payload, so only that item is rebound.
                                    addCustomerAdapter3.customers.put(Integer.valueOf(position), addCustomerDataModel);
                                    addCustomerAdapter3.notifyItemChanged(position, addCustomerDataModel);
                                    pickedContact = addCustomerDataModel;
                                }
                            }
                            // Binding the row fires none of its watchers, so the picked number is
                            // checked here, as a typed one is.
                            if (pickedContact != null) {
                                addNewCustomerActivity.onCustomerChanged(pickedContact, addNewCustomerActivity.currentPosition);
                            }
                            // The phone cursor is closed only after the loop has updated the rows
                            // and the check has run.
                            if (phoneCursor != null) {
                                phoneCursor.close();
                            }
                        }
                        contactCursor.close();
                    } else if (contactCursor != null) {
                        contactCursor.close();
                    }
                }
            }
        }
    }
}
