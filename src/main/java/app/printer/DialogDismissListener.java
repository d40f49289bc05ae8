/*
 * Close handler for the printer setup dialog. Type 0 only dismisses it; any other type dismisses
 * it and then runs its onClose callback. Each branch first throws if the held dialog is null.
 */
package app.printer;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final OpenSetupPrinterDialog dialog;

    public DialogDismissListener(OpenSetupPrinterDialog openSetupPrinterDialog, int type) {
        this.type = type;
        this.dialog = openSetupPrinterDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Held as the dialog subclass but used here only through the plain Dialog type,
                // because dismiss is all this branch needs.
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                OpenSetupPrinterDialog openSetupPrinterDialog = this.dialog;
                Intrinsics.checkNotNullParameter(openSetupPrinterDialog, "this$0");
                openSetupPrinterDialog.dismiss();
                // onClose runs only after dismiss has been called, so its handler runs once the
                // dialog is being closed.
                openSetupPrinterDialog.onClose.invoke();
                return;
        }
    }
}
