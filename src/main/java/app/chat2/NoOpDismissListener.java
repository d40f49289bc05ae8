/*
 * Shared dismiss listener whose callback only reads a ChatFragment constant and takes no action,
 * so one instance can be given to any dialog.
 */
package app.chat2;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {

    public static final NoOpDismissListener instance = new NoOpDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
            int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
    }

}
