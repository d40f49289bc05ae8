package app.productunit;

import android.view.View;

import app.analytics.AnalyticsTracker2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * One handler for two dialog buttons. Action 0 calls dismiss on the dialog. Every other value logs a
 * save event and saves the unit, so a new button code needs its own case before default.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ProductUnitDialog owner;

    public DialogClickListener(ProductUnitDialog productUnitDialog, int i) {
        this.action = i;
        this.owner = productUnitDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BottomSheetDialogFragment dialog = this.owner;
                ProductUnitDialog.Companion companion = ProductUnitDialog.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            default:
                ProductUnitDialog productUnitDialog = this.owner;
                ProductUnitDialog.Companion companion2 = ProductUnitDialog.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productUnitDialog, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("save_product_unit");
                // The unit name is passed as an empty string. AddUnitAction is bound to this
                // dialog.
                productUnitDialog.setupUnitInput("", new AddUnitAction(productUnitDialog));
                break;
        }
    }
}
