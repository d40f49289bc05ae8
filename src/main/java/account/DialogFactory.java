/*
 * Creates a Dialog and requests the window feature at once, since Android requires this before any
 * content is set.
 */
package account;

import android.app.Dialog;
import android.content.Context;

public final class DialogFactory {

    public static Dialog createDialog(Context context, int feature) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(feature);
        return dialog;
    }
}
