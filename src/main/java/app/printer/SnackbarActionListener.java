/*
 * Closes the held snackbar when its action is clicked. The clicked view itself is never used.
 */
package app.printer;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.seldeno.android.ui.print.BluetoothPrinterScanActivity;
import com.seldeno.android.ui.print.PrinterSetupActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both types make the same dismiss call on the held snackbar. They differ only in which activity
 * class is read first.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final int type;
    public final Snackbar snackbar;

    /**
     * The caller chooses type; any value other than 0 takes the second branch.
     */
    public SnackbarActionListener(Snackbar snackbar, int type) {
        this.type = type;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseTransientBottomBar snackbar = this.snackbar;
                int classInit = BluetoothPrinterScanActivity.classInit;
                // Throws, naming "$snackbar", if the field is null, before dismiss is attempted;
                // the second branch does the same.
                Intrinsics.checkNotNullParameter(snackbar, "$snackbar");
                snackbar.dismiss();
                return;
            default:
                BaseTransientBottomBar snackbar2 = this.snackbar;
                int classInit2 = PrinterSetupActivity.classInit;
                Intrinsics.checkNotNullParameter(snackbar2, "$snackbar");
                snackbar2.dismiss();
                return;
        }
    }
}
