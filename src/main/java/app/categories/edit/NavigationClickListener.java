/*
 * Handles two actions on the category detail screen, chosen by the code given at construction.
 * Code 0 finishes the hosting activity. Any other value opens a share sheet for the current store
 * and category. Each path does nothing when its prerequisite is missing: no attached activity for
 * the first, and no loaded store model for the second.
 */
package app.categories.edit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.share.StoreShareSheet;

import com.seldeno.android.models.Category;
import com.seldeno.android.models.StoreModel;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {

    public NavigationClickListener(CategoryDetailFragment categoryDetailFragment, int i) {
        this.kind = i;
        fragment = categoryDetailFragment;
    }

    // 0 closes the screen, any other value opens the share sheet
    public final int kind;
    public final CategoryDetailFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        CategoryDetailFragment categoryDetailFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = CategoryDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(categoryDetailFragment, "this$0");
                Activity activity = categoryDetailFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                int i3 = CategoryDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(categoryDetailFragment, "this$0");
                StoreModel storeModel = categoryDetailFragment.store.getValue().getStoreModel();
                if (storeModel != null) {
                    Category category = categoryDetailFragment.category;
                    StoreShareSheet shareSheet = new StoreShareSheet();
                    Bundle bundle = new Bundle();
                    // The sheet gets its data from its arguments: the store and category are
                    // filled in, and the product key is put with null.
                    bundle.putParcelable("store", storeModel);
                    bundle.putParcelable("product", null);
                    bundle.putParcelable("category", category);
                    shareSheet.setArguments(bundle);
                    // The sheet is shown on the activity's fragment manager, not this fragment's
                    // child manager. requireActivity throws if the fragment is detached.
                    shareSheet.show(categoryDetailFragment.requireActivity().getSupportFragmentManager(), shareSheet.getTag());
                    return;
                }
                return;
        }
    }
}
