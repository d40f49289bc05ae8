/*
 * Dialog click handler that performs one of eleven send or edit actions on a text, chosen by the
 * mode stored at construction. Modes 0 and 1 save consent and hand the text to a fragment send
 * method, while modes 2 to 5 clear the input box and send it. Mode 6 treats the text as an address
 * and emails the current chat to it. Modes 7 and 8 put the text back into the input box for
 * editing, and mode 9 and the default start a MessageSendThread for the current session. The
 * fragment's chatViewHolder must be set for every mode that touches the input box.
 */
package app.chat2;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

import app.conversation.ChatSession;
import app.articles.ChatUtils;
import kotlin.jvm.internal.Intrinsics;
import app.api.errors.EmailSendThread;
import app.api.errors.MessageSendThread;
import app.chat3.ChatViewHolder;

public final class MessageSendClickListener implements DialogInterface.OnClickListener {
    /**
     * The two-argument constructor always sets 6. The three-argument one stores its int as given,
     * so any value other than 0 to 9 reaches the default branch.
     */
    public final int mode;
    public final String message;
    public final ChatFragment owner;

    public MessageSendClickListener(String str, ChatFragment chatFragment) {
        this.mode = 6;
        this.message = str;
        this.owner = chatFragment;
    }

    public MessageSendClickListener(ChatFragment chatFragment, String str, int i) {
        this.mode = i;
        // Every branch stores the same owner and text, so only mode differs between instances.
        switch (i) {
            case 1:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 2:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 3:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 4:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 5:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 7:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 8:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 9:
                this.owner = chatFragment;
                this.message = str;
                return;
            case 10:
                this.owner = chatFragment;
                this.message = str;
                return;
            default:
                this.owner = chatFragment;
                this.message = str;
                return;
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        ChatFragment chatFragment = this.owner;
        String text = this.message;
        switch (mode) {
            case 0: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(text, "$enteredMessage");
                // Modes 0 and 1 save consent before sending. Mode 1 also refreshes the queue
                // display after answering.
                chatFragment.saveGdprConsent();
                chatFragment.sendTextMessage(text);
                return;
            }
            case 1: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(text, "$message");
                chatFragment.saveGdprConsent();
                chatFragment.sendQuestionAnswer(text);
                chatFragment.updateQueueDisplay();
                return;
            }
            case 2: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(text, "$enteredTextMessage");
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                if (chatViewHolder != null) {
                    // The input box is cleared before sending, so the text survives only in the
                    // captured string. Modes 2 and 4 pass it through ChatUtils.sanitizeMessage,
                    // while modes 3 and 5 send it unchanged.
                    chatViewHolder.messageInput.setText("");
                    chatFragment.sendMessage(ChatUtils.sanitizeMessage(text), null);
                    return;
                }
                // A null chatViewHolder throws an UninitializedPropertyAccessException naming the
                // property, and nothing is cleared or sent.
                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                throw null;
            }
            case 3: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(text, "$enteredTextMessage");
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                if (chatViewHolder != null) {
                    chatViewHolder.messageInput.setText("");
                    chatFragment.sendMessage(text, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                throw null;
            }
            case 4: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(text, "$enteredTextMessage");
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                if (chatViewHolder != null) {
                    chatViewHolder.messageInput.setText("");
                    chatFragment.sendMessage(ChatUtils.sanitizeMessage(text), null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                throw null;
            }
            case 5: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(text, "$enteredTextMessage");
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                if (chatViewHolder != null) {
                    chatViewHolder.messageInput.setText("");
                    chatFragment.sendMessage(text, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                throw null;
            }
            case 6: {
                // Here the text is the email address. It goes in a one-item list along with the
                // current chat's chid and session id, either of which is null when no chat is set.
                String emailId = text;
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(emailId, "$emailID");
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                ArrayList emails = new ArrayList();
                emails.add(emailId);
                ChatSession chatSession = chatFragment.salesIQChat;
                // The fragment is handed to the send through a ChatCallback built with 2.
                new EmailSendThread(chatSession != null ? chatSession.chid : null, chatSession != null ? chatSession.sessionId : null, emails, new ChatCallback(chatFragment, 2)).start();
                return;
            }
            case 7: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                if (chatViewHolder != null) {
                    EditText editText = chatViewHolder.messageInput;
                    Intrinsics.checkNotNullExpressionValue(editText, "chatViewHolder.msgEditText");
                    // Restores the text into the input box and puts the cursor at its end; for
                    // example, "hello" leaves the selection at 5. updateInputState(false) follows,
                    // then the dialog closes.
                    editText.setText(text);
                    editText.setSelection(editText.length());
                    chatFragment.updateInputState(false);
                    dialogInterface.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                throw null;
            }
            case 8: {
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // Same restore as mode 7, but the dialog is dismissed first. If chatViewHolder is
                // null, the dialog is already closed when the exception is thrown.
                dialogInterface.dismiss();
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                if (chatViewHolder != null) {
                    EditText editText = chatViewHolder.messageInput;
                    Intrinsics.checkNotNullExpressionValue(editText, "chatViewHolder.msgEditText");
                    editText.setText(text);
                    editText.setSelection(editText.length());
                    chatFragment.updateInputState(false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                throw null;
            }
            case 9: {
                // Sends only in chat mode 2; in any other mode the click does nothing. Passing
                // true is the only difference from the default branch.
                if (ChatUtils.getChatMode() == 2) {
                    ChatSession chatSession = chatFragment.salesIQChat;
                    new MessageSendThread(chatSession != null ? chatSession.sessionId : null, text, true).start();
                }
                return;
            }
            default: {
                // Modes 10 and above, and negative modes, send the text for the current session
                // with false. A null session passes a null session id.
                ChatSession chatSession = chatFragment.salesIQChat;
                new MessageSendThread(chatSession != null ? chatSession.sessionId : null, text, false).start();
                return;
            }
        }
    }
}
