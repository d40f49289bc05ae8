/*
 * Handles the two buttons of a stock-changes dialog on UpdateProductStockScreen. Which constructor
 * is called sets the type: passing the dialog first gives type 0, which dismisses the dialog and
 * finishes the activity. Passing the screen first gives type 1, which sends a stock request built
 * from the screen through updateStock and then dismisses.
 */
package app.product;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldeno.android.ui.product.UpdateProductStockScreen;

import kotlin.jvm.internal.Intrinsics;

public final class StockDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;
    public final UpdateProductStockScreen screen;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Dialog dialog2 = dialog;
                Activity activity = screen;
                int i = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog2.dismiss();
                activity.finish();
                return;
            default:
                UpdateProductStockScreen screen = this.screen;
                Dialog dialog3 = dialog;
                int i2 = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                // The request is built at click time, so it reflects the screen's state when the
                // button is pressed.
                screen.updateStock(screen.buildStockRequest());
                dialog3.dismiss();
                return;
        }
    }

    /**
     * Argument order is the only thing separating the two constructors, so swapping it changes the
     * action.
     */
    public StockDialogClickListener(Dialog dialog2, UpdateProductStockScreen updateProductStockScreen) {
        this.type = 0;
        this.dialog = dialog2;
        this.screen = updateProductStockScreen;
    }

    public StockDialogClickListener(UpdateProductStockScreen updateProductStockScreen, Dialog dialog2) {
        this.type = 1;
        this.screen = updateProductStockScreen;
        this.dialog = dialog2;
    }
}
