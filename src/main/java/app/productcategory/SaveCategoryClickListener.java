/*
 * Handles the two buttons of the product category dialog, each instance bound to one dialog and
 * one kind. One kind closes the dialog; the other logs a save and starts the category edit flow
 * through the dialog's launcher.
 */
package app.productcategory;

import android.view.View;

import app.analytics.AnalyticsTracker2;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 runs dismiss on the dialog. Any other value logs the save event and launches the category
 * editor.
 */
public final class SaveCategoryClickListener implements View.OnClickListener {

    public final int kind;
    public final ProductCategoryDialog fragment;

    public SaveCategoryClickListener(ProductCategoryDialog fragment, int defaultIntValue) {
        this.kind = defaultIntValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.fragment;
                ProductCategoryDialog.Companion companion = ProductCategoryDialog.Companion;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            default:
                ProductCategoryDialog fragment = this.fragment;
                ProductCategoryDialog.Companion companion2 = ProductCategoryDialog.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("save_product_category");
                // With no host activity, such as after the dialog is detached, the tap only logs
                // the event and launches nothing.
                if (fragment.getActivity() != null) {
                    fragment.categoryEditLauncher.launch(null, null);
                    return;
                }
                return;
        }
    }
}
