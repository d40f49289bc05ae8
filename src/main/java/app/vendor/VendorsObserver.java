/*
 * LiveData observer for the add-vendors screen, where the action code chooses which stream it
 * handles. Action 0 receives the vendor list. An empty list disables the save button, shows the
 * empty view and hides the list, while a non-empty list replaces the adapter's items, enables
 * saving, shows the list and hides the empty view. Any other code receives a UiState. Loading
 * shows the progress bar, while Error and Idle hide it and show a message through the activity.
 * The activity's binding, and for non-empty lists its adapter, must already be set before a change
 * arrives.
 */
package app.vendor;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.vendor.VendorAdapter;
import app.ui.binding.AddVendorsBinding;
import app.ui.listeners.UiState;

import com.seldeno.android.ui.vendor_management.ui.AddVendorsActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

public final class VendorsObserver implements Observer {
        /**
         * 0 for the vendor list stream; any other value for the UiState stream.
         */
        public final int action;
        public final AddVendorsActivity activity;

        public VendorsObserver(AddVendorsActivity addVendorsActivity, int action) {
            this.activity = addVendorsActivity;
            this.action = action;
        }

        @Override
        public final void onChanged(Object obj) {
            switch (this.action) {
                case 0:
                    AddVendorsActivity addVendorsActivity = this.activity;
                    // Precondition: the observed value is a non-null ArrayList of vendors.
                    ArrayList arrayList = (ArrayList) obj;
                    int defaultCode = AddVendorsActivity.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(addVendorsActivity, "this$0");
                    // Empty list: the save button is disabled and the empty placeholder takes the
                    // list's place. The adapter keeps its previous items, because it is only
                    // updated on the non-empty path.
                    if (arrayList.isEmpty()) {
                        AddVendorsBinding addVendorsBinding = addVendorsActivity.binding;
                        // binding is a late-initialised property; reading it before the activity
                        // sets it throws UninitializedPropertyAccessException rather than a
                        // NullPointerException.
                        if (addVendorsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatButton appCompatButton = addVendorsBinding.tvSaveVendors;
                        Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.tvSaveVendors");
                        ExtensionKt.disable(appCompatButton);
                        AddVendorsBinding addVendorsBinding2 = addVendorsActivity.binding;
                        if (addVendorsBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ConstraintLayout constraintLayout = addVendorsBinding2.clEmptyView;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.clEmptyView");
                        ExtensionKt.show(constraintLayout);
                        AddVendorsBinding addVendorsBinding3 = addVendorsActivity.binding;
                        if (addVendorsBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView recyclerView = addVendorsBinding3.rvCustomerList;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvCustomerList");
                        ExtensionKt.gone(recyclerView);
                        return;
                    }
                    VendorAdapter vendorAdapter = addVendorsActivity.vendorAdapter;
                    if (vendorAdapter != null) {
                        // Items are replaced wholesale and notifyDataSetChanged redraws every row,
                        // so the adapter holds exactly the new list in its order; for example, an
                        // emission of three vendors after one of five leaves three rows.
                        vendorAdapter.items.clear();
                        vendorAdapter.items.addAll(arrayList);
                        vendorAdapter.notifyDataSetChanged();
                        AddVendorsBinding addVendorsBinding4 = addVendorsActivity.binding;
                        if (addVendorsBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatButton appCompatButton2 = addVendorsBinding4.tvSaveVendors;
                        Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.tvSaveVendors");
                        ExtensionKt.enable(appCompatButton2);
                        AddVendorsBinding addVendorsBinding5 = addVendorsActivity.binding;
                        if (addVendorsBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Showing the list and hiding the empty view mirrors the empty branch, so
                        // going from empty to non-empty restores the normal layout.
                        RecyclerView recyclerView2 = addVendorsBinding5.rvCustomerList;
                        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rvCustomerList");
                        ExtensionKt.show(recyclerView2);
                        AddVendorsBinding addVendorsBinding6 = addVendorsActivity.binding;
                        if (addVendorsBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ConstraintLayout constraintLayout2 = addVendorsBinding6.clEmptyView;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.clEmptyView");
                        ExtensionKt.gone(constraintLayout2);
                        return;
                    }
                    // Reached only when vendorAdapter was never set; it stops with an
                    // UninitializedPropertyAccessException instead of updating the screen.
                    Intrinsics.throwUninitializedPropertyAccessException("vendorAdapter");
                    throw null;
                default:
                    AddVendorsActivity addVendorsActivity2 = this.activity;
                    UiState uiState = (UiState) obj;
                    int defaultCode2 = AddVendorsActivity.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(addVendorsActivity2, "this$0");
                    // States are checked in the order Error, Idle, Loading; any other UiState
                    // subtype leaves the screen unchanged.
                    if (uiState instanceof UiState.Error) {
                        AddVendorsBinding addVendorsBinding7 = addVendorsActivity2.binding;
                        if (addVendorsBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Hides the progress bar before showing the state's error message, passing
                        // true as the second argument here and false on the Idle path.
                        ProgressBar progressBar = addVendorsBinding7.progressBar;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                        ExtensionKt.gone(progressBar);
                        addVendorsActivity2.showResultMessage(((UiState.Error) uiState).getMessage(), true, new HideErrorAndFinish(addVendorsActivity2));
                        return;
                    } else if (uiState instanceof UiState.Idle) {
                        AddVendorsBinding addVendorsBinding8 = addVendorsActivity2.binding;
                        if (addVendorsBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ProgressBar progressBar2 = addVendorsBinding8.progressBar;
                        Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.progressBar");
                        ExtensionKt.gone(progressBar2);
                        // Idle shows the fixed success text with false as the second argument and
                        // a different callback object than the error path.
                        addVendorsActivity2.showResultMessage("Successfully added", false, new HideSaveAndFinish(addVendorsActivity2));
                        return;
                    } else if (uiState instanceof UiState.Loading) {
                        AddVendorsBinding addVendorsBinding9 = addVendorsActivity2.binding;
                        if (addVendorsBinding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ProgressBar progressBar3 = addVendorsBinding9.progressBar;
                        Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.progressBar");
                        ExtensionKt.show(progressBar3);
                        return;
                    } else {
                        return;
                    }
            }
        }
    }
