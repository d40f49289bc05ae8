/*
 * Handles two buttons on the add-customer screen. Mode 0 logs a back event and goes back. Any
 * other mode turns every row held by the adapter into an add-customer request body tagged with the
 * current store id. It posts Loading and launches a view-model coroutine to submit the list, and
 * CustomerAddObserver reacts to the resulting UiState.
 */
package app.customer;

import android.view.View;

import app.analytics.AnalyticsTracker2;
import app.ui.listeners.UiState;

import com.seldeno.android.api.models.AddCustomerRequestBody;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.customer_management.AddNewCustomerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerAddClickListener implements View.OnClickListener {
    public final int mode;
    public final AddNewCustomerActivity activity;

    public CustomerAddClickListener(AddNewCustomerActivity addNewCustomerActivity, int i) {
        this.mode = i;
        this.activity = addNewCustomerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AddNewCustomerActivity addNewCustomerActivity = this.activity;
                Intrinsics.checkNotNullParameter(addNewCustomerActivity, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("customers_add_customers_back");
                addNewCustomerActivity.onBackPressed();
                return;
            default:
                AddNewCustomerActivity addNewCustomerActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(addNewCustomerActivity2, "this$0");
                // Built fresh on every click, so only the rows present at the moment of the tap
                // are submitted.
                ArrayList<AddCustomerRequestBody> addCustomerRequestBodyList = new ArrayList<>();
                AddCustomerAdapter addCustomerAdapter = addNewCustomerActivity2.customerAdapter;
                // A null adapter means it was never assigned, and the code falls through to the
                // uninitialized-property exception at the end.
                if (addCustomerAdapter != null) {
                    // Rows come out in HashMap value order, keyed by row position, so the request
                    // order follows that iteration rather than any sort done here.
                    Iterable<AddCustomerDataModel> values = addCustomerAdapter.customers.values();
                    Intrinsics.checkNotNullExpressionValue(values, "customerAdapter.customerHashMap.values");
                    Iterator<AddCustomerDataModel> iter = values.iterator();
                    while (iter.hasNext()) {
                        AddCustomerDataModel next = iter.next();
                        // The store id is read again for each row; a missing store or id puts an
                        // empty string into that body.
                        StoreModel storeModel = addNewCustomerActivity2.getStoreSession().getStoreModel();
                        String storeId = storeModel != null ? storeModel.getStoreId() : null;
                        // Only the contact number (second argument), contact name (sixth) and
                        // store id (last) are filled; every other field is null.
                        addCustomerRequestBodyList.add(new AddCustomerRequestBody(null, next.contactNumber, null, null, null, next.contactName, null, storeId == null ? "" : storeId));
                        // Appends to the activity's source list, which the save observer later
                        // reports in analytics. Nothing here clears it first.
                        addNewCustomerActivity2.customerSources.add(next.customerSource);
                    }
                    StoreModel storeModel2 = addNewCustomerActivity2.getStoreSession().getStoreModel();
                    String str = null;
                    if (storeModel2 != null) {
                        str = storeModel2.getStoreId();
                    }
                    // Without a store id nothing is submitted and no Loading is posted, although
                    // the sources were already appended above.
                    if (str != null) {
                        String shopId = str;
                        AddCustomerViewModel viewModel = addNewCustomerActivity2.getAddCustomerViewModel();
                        Objects.requireNonNull(viewModel);
                        // Loading is posted before the launch so the observer shows the progress
                        // bar while the coroutine runs.
                        viewModel.uiEventsData.postValue(UiState.Loading.INSTANCE);
                        // viewModelScope ties the submission to the view model's lifetime, and
                        // CoroutineStart.DEFAULT schedules it at once on the scope's dispatcher.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddCustomerNumberTask(viewModel, shopId, addCustomerRequestBodyList));
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("customerAdapter");
                throw null;
        }
    }
}
