/*
 * Closes the AlertDialog it was built with when its view is clicked. The id only picks one of
 * three branches, and each one dismisses the dialog, so every id behaves the same.
 */
package app.delivery;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.seldeno.android.utils.Utility;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {

    public final int id;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        switch (this.id) {
            case 0:
                {
                    AlertDialog alertDialog = this.dialog;
                    Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                    alertDialog.dismiss();
                    return;
                }
            case 1:
                {
                    AlertDialog alertDialog2 = this.dialog;
                    Intrinsics.checkNotNullParameter(alertDialog2, "$dialog");
                    alertDialog2.dismiss();
                    return;
                }
            default:
                {
                    AlertDialog alertDialog3 = this.dialog;
                    int flags = Utility.NO_FLAGS;
                    Intrinsics.checkNotNullParameter(alertDialog3, "$dialog");
                    alertDialog3.dismiss();
                    return;
                }
        }
    }

    /**
     * The dialog is stored as given and checked for null only when a click arrives, so a null
     * dialog fails on the first click rather than here.
     */
    public DismissClickListener(AlertDialog alertDialog, int i) {
        this.id = i;
        this.dialog = alertDialog;
    }
}
