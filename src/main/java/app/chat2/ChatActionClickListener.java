/*
 * Dialog button handler that records GDPR consent and then starts a new conversation from the chat
 * session, message and notify flag captured when the dialog was built. All three values are fixed
 * at construction, so the click acts on them and not on whatever the fragment holds at click time.
 */
package app.chat2;

import android.content.DialogInterface;

import app.conversation.ChatSession;
import kotlin.jvm.internal.Intrinsics;
import app.message.ChatMessage;

public final class ChatActionClickListener implements DialogInterface.OnClickListener {
    public final ChatSession chat;
    public final ChatMessage message;
    public final boolean notify;
    public final ChatFragment owner;

    public ChatActionClickListener(ChatFragment chatFragment, ChatSession chatSession, ChatMessage chatMessage, boolean notify) {
        this.owner = chatFragment;
        this.chat = chatSession;
        this.message = chatMessage;
        this.notify = notify;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatFragment chatFragment = this.owner;
        ChatSession chatSession = this.chat;
        ChatMessage chatMessage = this.message;
        boolean notify = this.notify;
        int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
        // Throws if the owning fragment is null, before any consent or conversation call runs.
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        // Consent is stored before the conversation starts. The button index is ignored, so every
        // button wired to this listener takes the same path.
        chatFragment.saveGdprConsent();
        chatFragment.startNewConversation(chatSession, chatMessage, notify);
    }
}
