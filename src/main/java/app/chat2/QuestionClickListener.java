/*
 * Dialog click handler that saves consent, sends a prepared question through the chat view model
 * and syncs the given chat. It then follows up on an earlier chat when one was captured, and
 * always ends by refreshing the queue display. The question sits in a shared ObjectRef, so the
 * message sent is whatever the ref holds at click time. For the earlier chat it either sends an
 * acknowledgement or restarts that chat with the same question.
 */
package app.chat2;

import android.content.DialogInterface;

import app.conversation.ChatSession;
import app.articles.ChatUtils;
import kotlin.jvm.internal.Intrinsics;
import app.message.ChatMessage;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class QuestionClickListener implements DialogInterface.OnClickListener {
    public final ChatSession chat;
    public final boolean keepOpen;
    public final ObjectRef question;
    public final ChatSession previousChat;
    public final ChatFragment owner;

    public QuestionClickListener(ChatFragment chatFragment, ObjectRef objectRef, ChatSession chatSession, ChatSession previousChat, boolean keepOpen) {
        this.owner = chatFragment;
        this.question = objectRef;
        this.chat = chatSession;
        this.previousChat = previousChat;
        this.keepOpen = keepOpen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatFragment chatFragment = this.owner;
        ObjectRef objectRef = this.question;
        ChatSession chatSession = this.chat;
        ChatSession previousChat = this.previousChat;
        boolean keepOpen = this.keepOpen;
        int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$question");
        // Both the ref and the current chat must be non-null. The earlier chat may be null, which
        // skips the follow-up.
        Intrinsics.checkNotNullParameter(chatSession, "$salesIQChat");
        chatFragment.saveGdprConsent();
        ChatViewModel.sendMessage$default(chatFragment.getChatViewModel(), (ChatMessage) objectRef.element, null, false, 6);
        com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(chatSession);
        if (previousChat != null) {
            // The acknowledgement needs keepOpen false and a last sync time above 0. For example,
            // keepOpen false with a sync time of 0 restarts the earlier chat instead, passing
            // false.
            if (!keepOpen && ChatUtils.getLastSyncTime() > 0L) {
                String chid = previousChat.chid;
                // The earlier chat's chid must be non-null here, or the click throws after the
                // question has already been sent.
                Intrinsics.checkNotNullExpressionValue(chid, "chat.chid");
                chatFragment.sendChatAcknowledgement(chid);
            } else {
                chatFragment.startConversationOrPrompt(previousChat, (ChatMessage) objectRef.element, false);
            }
        }
        chatFragment.updateQueueDisplay();
    }
}
