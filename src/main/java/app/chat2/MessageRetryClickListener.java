/*
 * Dialog click handler that resends a message after saving consent, then refreshes the queue
 * display. The message goes with its responded message when one was captured, and as a plain
 * question answer otherwise.
 */
package app.chat2;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import app.ui.util.NullChecks;
import app.message.ChatMessage;

public final class MessageRetryClickListener implements DialogInterface.OnClickListener {
    public final ChatMessage.RespondedMessage attachment;
    public final String message;
    public final ChatFragment owner;

    public MessageRetryClickListener(ChatFragment chatFragment, ChatMessage.RespondedMessage respondedMessage, String str) {
        this.owner = chatFragment;
        this.attachment = respondedMessage;
        this.message = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatFragment chatFragment = this.owner;
        ChatMessage.RespondedMessage respondedMessage = this.attachment;
        String text = this.message;
        int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        // The message text must be non-null or the click throws before consent is saved; the
        // responded message may be null.
        Intrinsics.checkNotNullParameter(text, "$message");
        chatFragment.saveGdprConsent();
        // Example: with a null responded message, "hi" goes to sendQuestionAnswer("hi") instead of
        // sendMessageWithOptions.
        if (NullChecks.isNotNull(respondedMessage)) {
            chatFragment.sendMessageWithOptions(text, respondedMessage);
        } else {
            chatFragment.sendQuestionAnswer(text);
        }
        chatFragment.updateQueueDisplay();
    }
}
