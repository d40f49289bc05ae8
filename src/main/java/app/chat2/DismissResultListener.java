/*
 * Dismiss handler that, depending on the mode passed at construction, either reports a cancelled
 * result to the owning fragment or finishes its activity.
 */
package app.chat2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class DismissResultListener implements DialogInterface.OnDismissListener {
    /**
     * Modes 0, 1 and any value other than 2 each pass a different request code to
     * onActivityResult, while 2 finishes the activity. For example, mode 1 calls
     * onActivityResult(302, 0, null), and any mode besides 0, 1 and 2 reports 301.
     */
    public final int mode;
    public final ChatFragment owner;

    public DismissResultListener(ChatFragment chatFragment, int i) {
        this.mode = i;
        this.owner = chatFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int mode = this.mode;
        ChatFragment chatFragment = this.owner;
        switch (mode) {
            case 0: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // Result code 0 is Activity.RESULT_CANCELED and the intent is null, so the
                // fragment handles the dismissal as a cancelled request.
                chatFragment.onActivityResult(305, 0, (Intent) null);
                return;
            }
            case 1: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                chatFragment.onActivityResult(302, 0, (Intent) null);
                return;
            }
            case 2: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Activity activity = chatFragment.getActivity();
                // A detached fragment has no activity, in which case dismissing does nothing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            default:
                chatFragment.onActivityResult(301, 0, (Intent) null);
                return;
        }
    }
}
