/*
 * Drives the customer-management screen. With mode 1 it shows the progress bar for Loading and
 * hides it for every other state. With any other mode it reacts to the customer list: a non-empty
 * list hides both overlays and shows the list, while an empty list shows either the empty view or
 * the no-internet layout, depending on connectivity at that moment. onActivityResult reloads the
 * customers for the current store whenever a launched screen returns.
 */
package app.customer;

import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import app.callbacks.StoreSession;
import app.ui.binding.ProductCategoriesBinding;
import app.ui.binding.StateLayoutBinding;
import app.ui.listeners.UiState;

import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.customer_management.CustomerManagementFragment;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.Utility;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerListObserver implements ActivityResultCallback<Boolean>, Observer {
    public final int mode;
    public final CustomerManagementFragment fragment;

    public CustomerListObserver(CustomerManagementFragment customerManagementFragment, int i) {
        this.mode = i;
        this.fragment = customerManagementFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 1:
                CustomerManagementFragment customerManagementFragment = this.fragment;
                UiState uiState = (UiState) obj;
                Intrinsics.checkNotNullParameter(customerManagementFragment, "this$0");
                if (Intrinsics.areEqual(uiState, UiState.Loading.INSTANCE)) {
                    StateLayoutBinding stateLayoutBinding = customerManagementFragment.binding;
                    // Intrinsics.checkNotNull fails if the fragment's binding is null when a value
                    // arrives; every branch below repeats this check.
                    Intrinsics.checkNotNull(stateLayoutBinding);
                    ProgressBar progressBar = (ProgressBar) stateLayoutBinding.endView;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                    ExtensionKt.show(progressBar);
                    return;
                } else if (Intrinsics.areEqual(uiState, new UiState.Error(null))) {
                    StateLayoutBinding stateLayoutBinding2 = customerManagementFragment.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding2);
                    ProgressBar progressBar2 = (ProgressBar) stateLayoutBinding2.endView;
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.progressBar");
                    ExtensionKt.gone(progressBar2);
                    return;
                } else {
                    StateLayoutBinding stateLayoutBinding3 = customerManagementFragment.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding3);
                    ProgressBar progressBar3 = (ProgressBar) stateLayoutBinding3.endView;
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.progressBar");
                    ExtensionKt.gone(progressBar3);
                    return;
                }
            default:
                CustomerManagementFragment customerManagementFragment2 = this.fragment;
                // The value is cast to List and used directly; a null value would fail at isEmpty.
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(customerManagementFragment2, "this$0");
                // With customers present, the empty view and the no-internet layout are both
                // hidden before the list is shown.
                if (!list.isEmpty()) {
                    StateLayoutBinding stateLayoutBinding4 = customerManagementFragment2.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding4);
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ((ProductCategoriesBinding) stateLayoutBinding4.centerView).getRoot();
                    Intrinsics.checkNotNullExpressionValue(linearLayoutCompat, "binding.layoutNoInternet.root");
                    ExtensionKt.gone(linearLayoutCompat);
                    StateLayoutBinding stateLayoutBinding5 = customerManagementFragment2.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding5);
                    Group group = (Group) stateLayoutBinding5.contentView;
                    Intrinsics.checkNotNullExpressionValue(group, "binding.groupEmptyView");
                    ExtensionKt.gone(group);
                    customerManagementFragment2.showCustomerList();
                } else if (new Utility().isNetworkConnected()) {
                    StateLayoutBinding stateLayoutBinding6 = customerManagementFragment2.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding6);
                    Group group2 = (Group) stateLayoutBinding6.contentView;
                    Intrinsics.checkNotNullExpressionValue(group2, "binding.groupEmptyView");
                    ExtensionKt.show(group2);
                    StateLayoutBinding stateLayoutBinding7 = customerManagementFragment2.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding7);
                    LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ((ProductCategoriesBinding) stateLayoutBinding7.centerView).getRoot();
                    Intrinsics.checkNotNullExpressionValue(linearLayoutCompat2, "binding.layoutNoInternet.root");
                    ExtensionKt.gone(linearLayoutCompat2);
                } else {
                    StateLayoutBinding stateLayoutBinding8 = customerManagementFragment2.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding8);
                    Group group3 = (Group) stateLayoutBinding8.contentView;
                    Intrinsics.checkNotNullExpressionValue(group3, "binding.groupEmptyView");
                    ExtensionKt.gone(group3);
                    StateLayoutBinding stateLayoutBinding9 = customerManagementFragment2.binding;
                    Intrinsics.checkNotNull(stateLayoutBinding9);
                    LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) ((ProductCategoriesBinding) stateLayoutBinding9.centerView).getRoot();
                    Intrinsics.checkNotNullExpressionValue(linearLayoutCompat3, "binding.layoutNoInternet.root");
                    ExtensionKt.show(linearLayoutCompat3);
                }
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Boolean obj) {
        CustomerManagementFragment customerManagementFragment = this.fragment;
        Boolean bool = obj;
        Intrinsics.checkNotNullParameter(customerManagementFragment, "this$0");
        StoreModel storeModel = customerManagementFragment.getStoreSession().getStoreModel();
        if (storeModel != null) {
            String storeId = storeModel.getStoreId();
            if (storeId != null) {
                customerManagementFragment.getAddCustomerViewModel().getCustomers(storeId);
            }
        }
    }
}
