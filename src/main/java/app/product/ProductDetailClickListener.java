/*
 * Handles the close, delete and edit buttons of DetailProductBottomSheet, chosen by the action
 * value passed to the constructor. Delete logs detail_product_tap_delete and opens a confirmation
 * dialog built from four string resources. Edit logs detail_product_tap_edit, starts
 * AddEditProductScreen with the product's id, then dismisses the sheet. Both the delete and the
 * edit paths need the fragment to be attached, since they call requireContext.
 */
package app.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tokoko.and.R;
import com.seldeno.android.models.Products;
import com.seldeno.android.ui.product.AddEditProductScreen;
import com.seldeno.android.utils.ExtensionKt;

import app.analytics.AnalyticsTracker2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 calls dismiss, action 1 asks to confirm deletion, and any other value opens the edit screen.
 */
public final class ProductDetailClickListener implements View.OnClickListener {
    public final int action;
    public final DetailProductBottomSheet fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment this$0 = fragment;
                int i = DetailProductBottomSheet.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            case 1:
                DetailProductBottomSheet fragment = this.fragment;
                int i2 = DetailProductBottomSheet.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("detail_product_tap_delete");
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // the dialog is only shown from an attached sheet.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The title, description, cancel label and confirm label are read in that order
                // and passed in the same order to showConfirmationDialog.
                String string = fragment.getResources().getString(R.string.delete_confirm);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.delete_confirm)");
                String string2 = fragment.getResources().getString(R.string.delete_confirm_description);
                Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st\u2026lete_confirm_description)");
                String string3 = fragment.getResources().getString(R.string.batal);
                Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.batal)");
                String string4 = fragment.getResources().getString(R.string.yes_text);
                Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.string.yes_text)");
                // Cancel uses the shared DeleteCancelClickListener.INSTANCE. Only DeleteConfirmClickListener
                // receives the fragment, so the deletion itself is left to that listener.
                ExtensionKt.showConfirmationDialog(context, string, string2, string3, string4, DeleteCancelClickListener.INSTANCE, new DeleteConfirmClickListener(fragment), false);
                return;
            default:
                DetailProductBottomSheet fragment2 = this.fragment;
                int i4 = DetailProductBottomSheet.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("detail_product_tap_edit");
                Intent addEditProductIntent = new Intent(fragment2.requireContext(), AddEditProductScreen.class);
                int tag = AddEditProductScreen.CLASS_INIT;
                Products selectedProduct = fragment2.product;
                // A null product throws before startActivity, so no edit screen opens and the
                // sheet is not dismissed.
                if (selectedProduct == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("product");
                    throw null;
                }
                // Only the product id is put into the intent, under "Edit_product_key", not the
                // Products object itself.
                addEditProductIntent.putExtra("Edit_product_key", selectedProduct.getProductId());
                // startActivity is called on the fragment, so the edit screen is launched through
                // the sheet's host activity.
                fragment2.startActivity(addEditProductIntent);
                // dismiss runs only after startActivity has been called.
                fragment2.dismiss();
                return;
        }
    }

    public ProductDetailClickListener(DetailProductBottomSheet detailProductBottomSheet, int i) {
        this.action = i;
        this.fragment = detailProductBottomSheet;
    }
}
