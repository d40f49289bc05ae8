/*
 * Dismisses the dialog whose button was tapped, whatever the button. Six shared instances, ZERO to
 * FIVE, hold indices 0 to 5, and since every branch, the default included, calls dismiss, any
 * index built through the public constructor acts the same.
 */
package app.addons;

import android.content.DialogInterface;

public final class ShortDialogDismissListener
implements DialogInterface.OnClickListener {

    public static final ShortDialogDismissListener ZERO = new ShortDialogDismissListener(0);
    public static final ShortDialogDismissListener ONE = new ShortDialogDismissListener(1);
    public static final ShortDialogDismissListener TWO = new ShortDialogDismissListener(2);
    public static final ShortDialogDismissListener THREE = new ShortDialogDismissListener(3);
    public static final ShortDialogDismissListener FOUR = new ShortDialogDismissListener(4);
    public static final ShortDialogDismissListener FIVE = new ShortDialogDismissListener(5);
    /**
     * The index only chooses a switch branch, and all branches behave the same way.
     */
    public final int index;

    public ShortDialogDismissListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument, the tapped button, is never read, so positive, negative and neutral
        // buttons all close the dialog.
        switch (index) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
