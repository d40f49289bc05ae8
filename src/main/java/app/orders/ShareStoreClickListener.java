package app.orders;

import android.os.Bundle;
import android.view.View;

import app.share.StoreShareSheet;

import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.orders.OrderFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * OrderFragmentClickListener's kind 1, kept here until the store share sheet is in the build:
 * shares the store.
 */
public final class ShareStoreClickListener implements View.OnClickListener {
    public final OrderFragment fragment;

    public ShareStoreClickListener(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public final void onClick(View view) {
        StoreShareSheet storeShareSheet = null;
        OrderFragment orderFragment = this.fragment;
        int n = OrderFragment.INITIAL_POSITION;
        Intrinsics.checkNotNullParameter(orderFragment, "this$0");
        OrderViewModel orderViewModel = orderFragment.viewModel;
        if (orderViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // No store loaded yet means no sheet is built and the click does nothing.
        StoreModel store = orderViewModel.getStore().getValue();
        if (store != null) {
            storeShareSheet = new StoreShareSheet();
            Bundle bundle = new Bundle();
            bundle.putParcelable("store", store);
            // Product and category are passed as null, so the sheet gets only the store.
            bundle.putParcelable("product", null);
            bundle.putParcelable("category", null);
            storeShareSheet.setArguments(bundle);
        }
        if (storeShareSheet != null) {
            // The sheet has not been added yet, so getTag() returns null here.
            storeShareSheet.show(orderFragment.requireActivity().getSupportFragmentManager(), storeShareSheet.getTag());
        }
        return;
    }
}
