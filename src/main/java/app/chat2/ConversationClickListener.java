/*
 * Dialog click handler for a chat session with two behaviours, chosen by constructor argument
 * order. Passing (fragment, session) saves consent and schedules a proactive question for that
 * session. Passing (session, fragment) sets the session's state to 7, clears its last message,
 * syncs the fragment's current chat and closes the dialog.
 */
package app.chat2;

import android.content.DialogInterface;

import app.conversation.ChatSession;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationClickListener implements DialogInterface.OnClickListener {
    public final ChatSession chat;
    /**
     * Only 0 or 1, fixed by which constructor ran. Both constructors take the same two types, so
     * swapping the arguments changes the behaviour.
     */
    public final int mode;
    public final ChatFragment owner;

    public ConversationClickListener(ChatSession chatSession, ChatFragment chatFragment) {
        this.mode = 1;
        this.chat = chatSession;
        this.owner = chatFragment;
    }

    public ConversationClickListener(ChatFragment chatFragment, ChatSession chatSession) {
        this.mode = 0;
        this.owner = chatFragment;
        this.chat = chatSession;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        ChatFragment chatFragment = this.owner;
        ChatSession chatSession = this.chat;
        switch (mode) {
            case 0: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                chatFragment.saveGdprConsent();
                chatFragment.scheduleProactiveQuestion(chatSession);
                return;
            }
            default: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // The captured session may be null. Its fields are updated only when it is
                // present, but the sync and the dismissal still run.
                if (chatSession != null) {
                    chatSession.state = 7;
                }
                if (chatSession != null) {
                    chatSession.lastMessage = "";
                }
                // The sync reads the fragment's current chat at click time, which is not
                // necessarily the session edited above.
                com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(chatFragment.salesIQChat);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
