/*
 * Click handler for the add-vendors screen, where the action code chooses the button: 0 goes back,
 * 1 saves the current vendor list, and any other code opens the add-vendor form with no preset
 * values. Saving reads the vendor list from the view model, posts a Loading state to its result
 * LiveData, and launches a SaveVendorsCoroutine in the view model scope.
 */
package app.vendor;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.invoice.model.InvoiceVendor;
import com.seldeno.android.ui.vendor_management.ui.AddVendorsActivity;

import app.vendors.AddVendorsViewModel;
import app.vendors.SaveVendorsCoroutine;
import app.ui.listeners.UiState;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;

public final class VendorsClickListener implements View.OnClickListener {
        public final int action;
        public final AddVendorsActivity activity;

        public VendorsClickListener(AddVendorsActivity addVendorsActivity, int action) {
            this.activity = addVendorsActivity;
            this.action = action;
        }

        @Override
        public final void onClick(View view) {
            switch (this.action) {
                case 0:
                    AddVendorsActivity addVendorsActivity = this.activity;
                    int defaultCode = AddVendorsActivity.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(addVendorsActivity, "this$0");
                    addVendorsActivity.onBackPressed();
                    return;
                case 1:
                    AddVendorsActivity addVendorsActivity2 = this.activity;
                    int defaultCode2 = AddVendorsActivity.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(addVendorsActivity2, "this$0");
                    ArrayList<InvoiceVendor> vendors = addVendorsActivity2.getViewModel().vendors.getValue();
                    // With no vendor list value yet, the click does nothing: no loading state is
                    // posted and no save starts.
                    if (vendors != null) {
                        AddVendorsViewModel viewModel = addVendorsActivity2.getViewModel();
                        StoreModel storeModel = addVendorsActivity2.storeSessionLazy.getValue().getStoreModel();
                        String str = null;
                        if (storeModel != null) {
                            str = storeModel.getStoreId();
                        }
                        // A missing store model or store id falls back to an empty string, so the
                        // save coroutine always receives a non-null id.
                        if (str == null) {
                            str = "";
                        }
                        Objects.requireNonNull(viewModel);
                        // postValue lets the state be set from any thread; observers receive it
                        // later on the main thread.
                        viewModel.mutableResult.postValue(UiState.Loading.INSTANCE);
                        // The job is tied to viewModelScope, so it is cancelled when the view
                        // model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveVendorsCoroutine(viewModel, str, vendors));
                        return;
                    }
                    return;
                default:
                    AddVendorsActivity addVendorsActivity3 = this.activity;
                    int defaultCode3 = AddVendorsActivity.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(addVendorsActivity3, "this$0");
                    addVendorsActivity3.openAddVendor(null, null);
                    return;
            }
        }
    }
