package app.storelink;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog when one of its buttons is tapped. The kind tells the callers' buttons apart;
 * each of them only dismisses.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
