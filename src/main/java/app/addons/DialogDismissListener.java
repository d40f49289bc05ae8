/*
 * Dismisses the dialog whose button was tapped. Seven shared instances, ZERO to SIX, carry indices
 * 0 to 6, and every branch, the default included, calls dismiss, so neither the index nor the
 * button passed in which changes the result.
 */
package app.addons;

import android.content.DialogInterface;

public final class DialogDismissListener
        implements DialogInterface.OnClickListener {

    public final int index;

    public DialogDismissListener(int index) {
        this.index = index;
    }

    /**
     * Shared instances let callers reuse one listener per index instead of allocating a new one.
     */
    public static final DialogDismissListener ZERO = new DialogDismissListener(0);
    public static final DialogDismissListener ONE = new DialogDismissListener(1);
    public static final DialogDismissListener TWO = new DialogDismissListener(2);
    public static final DialogDismissListener THREE = new DialogDismissListener(3);
    public static final DialogDismissListener FOUR = new DialogDismissListener(4);
    public static final DialogDismissListener FIVE = new DialogDismissListener(5);
    public static final DialogDismissListener SIX = new DialogDismissListener(6);

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each case is identical, so a listener built with any other index still just dismisses.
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
            case 5:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
