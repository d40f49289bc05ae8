/*
 * Dialog click handler for chat menu actions, with the action fixed by the integer passed at
 * construction. When online, mode 0 acts on the fragment's current chat: it picks a chat action
 * thread or a conversation sync thread by the session state, then refreshes the options menu. The
 * other modes reopen email entry, go back, finish the activity or open the file picker, each
 * through the owning ChatFragment or its activity.
 */
package app.chat2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tokoko.and.R;
import com.zoho.livechat.android.operation.SalesIQApplicationManager;

import app.conversation.ChatSession;
import kotlin.jvm.internal.Intrinsics;
import app.ui.util.NullChecks;
import app.core.AppContext;
import app.api.errors.ChatActionThread;
import app.api.errors.ConversationSyncThread;
import app.ui.UiUtils;
import chat2.ChatSettings;

public final class MenuDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 3 select fixed actions; any other value, including a negative one, opens the
     * file picker.
     */
    public final int mode;
    public final ChatFragment owner;

    public MenuDialogClickListener(ChatFragment chatFragment, int i) {
        this.mode = i;
        this.owner = chatFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SalesIQApplicationManager salesIQApplicationManager;
        int mode = this.mode;
        ChatFragment chatFragment = this.owner;
        switch (mode) {
            case 0: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // When offline, nothing is sent and the dialog stays open. The toast context comes
                // from AppContext.manager, or from the activity when the manager is null.
                if (UiUtils.isNetworkAvailable()) {
                    if (NullChecks.isNotNull(chatFragment.salesIQChat)) {
                        // The manager call runs only when ChatSettings.enabled is set and a
                        // manager exists. Otherwise only the thread below starts.
                        if (ChatSettings.enabled && (salesIQApplicationManager = AppContext.manager) != null) {
                            salesIQApplicationManager.g(true);
                        }
                        ChatSession chatSession = chatFragment.salesIQChat;
                        // A session in state 2 gets a ChatActionThread built with 1, whose chid
                        // field is set to the session id. Any other state starts a
                        // ConversationSyncThread for the session id with false.
                        if (chatSession != null && chatSession.state == 2) {
                            ChatActionThread chatActionThread = new ChatActionThread(1);
                            ChatSession currentChat = chatFragment.salesIQChat;
                            chatActionThread.chid = currentChat != null ? currentChat.sessionId : null;
                            chatActionThread.start();
                        } else {
                            ChatSession currentChat = chatFragment.salesIQChat;
                            new ConversationSyncThread(currentChat != null ? currentChat.sessionId : null, false).start();
                        }
                    }
                    // Invalidating the options menu makes the activity rebuild it. This and the
                    // dismissal happen whether or not a current chat existed.
                    if (NullChecks.isNotNull(chatFragment.getActivity())) {
                        Activity activity = chatFragment.getActivity();
                        if (activity != null) {
                            activity.invalidateOptionsMenu();
                        }
                    }
                    dialogInterface.dismiss();
                    return;
                }
                SalesIQApplicationManager manager = AppContext.manager;
                Context context = manager != null ? manager.activity : chatFragment.getActivity();
                if (context != null) {
                    Toast.makeText(context, R.string.livechat_common_nointernet, 0).show();
                }
                return;
            }
            case 1: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // Serves as the change button of the email confirmation in
                // ChatDialogClickListener, so the entry dialog returns for another address.
                chatFragment.showEmailDialog();
                return;
            }
            case 2: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // The dialog is closed before the back press; with no activity only the dismissal
                // happens.
                dialogInterface.dismiss();
                FragmentActivity activity = chatFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            case 3: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Activity activity = chatFragment.getActivity();
                if (activity != null) {
                    // Finishing ends the whole activity, not just the dialog. A detached fragment
                    // does nothing.
                    activity.finish();
                    return;
                }
                return;
            }
            default: {
                // This branch alone allows a null DialogInterface, dismissing only when one is
                // given before it opens the file picker.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                chatFragment.openFilePicker();
                return;
            }
        }
    }
}
