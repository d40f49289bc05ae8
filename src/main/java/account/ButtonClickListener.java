/*
 * Handles the buttons of an UpdateStockBottomSheet, chosen by type: one closes the sheet, the
 * others report its current quantity and then close it.
 */
package account;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final int type;
    public final UpdateStockBottomSheet sheet;

    public ButtonClickListener(UpdateStockBottomSheet sheet, int type) {
        this.type = type;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 only calls dismiss. Every other type first reports sheet.quantity, widened to double,
        // through quantityCallback.
        switch (type) {
            case 0: {
                com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.sheet;
                sheet.dismiss();
                return;
            }
            case 1: {
                UpdateStockBottomSheet sheet = this.sheet;
                // The callback runs before dismiss; for example, a quantity of 3 is reported as
                // 3.0.
                sheet.quantityCallback.invoke(((double) sheet.quantity));
                sheet.dismiss();
                return;
            }
            default: {
                UpdateStockBottomSheet sheet = this.sheet;
                sheet.quantityCallback.invoke(((double) sheet.quantity));
                sheet.dismiss();
                return;
            }
        }
    }
}
