/*
 * Puts a stored message back into the chat input when a dialog is cancelled. On cancel it writes
 * the message into the fragment's message field, moves the cursor to the end and calls
 * updateInputState(false). All three mode branches perform the same steps, and mode 0 also rejects
 * a null message.
 */
package app.chat2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.chat3.ChatViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ChatCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Picks a branch in onCancel; since every branch does the same work, its value only decides
     * whether the message is null-checked.
     */
    public final int mode;
    public final ChatFragment chat;
    public final String message;

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                ChatFragment this$0 = this.chat;
                String $message = this.message;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only this branch requires a message; the other branches pass whatever is stored
                // straight to setText.
                Intrinsics.checkNotNullParameter($message, "$message");
                ChatViewHolder holder = this$0.chatViewHolder;
                // A holder that was never assigned raises UninitializedPropertyAccessException
                // rather than being skipped, so the text is not restored.
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                EditText editText = holder.messageInput;
                Intrinsics.checkNotNullExpressionValue(editText, "chatViewHolder.msgEditText");
                editText.setText($message);
                // Setting the selection at length() puts the cursor after the restored text, for
                // example at position 5 for a five-character message.
                editText.setSelection(editText.length());
                this$0.updateInputState(false);
                return;
            }
            case 1: {
                ChatFragment this$0 = this.chat;
                String $message = this.message;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ChatViewHolder holder = this$0.chatViewHolder;
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                EditText editText = holder.messageInput;
                Intrinsics.checkNotNullExpressionValue(editText, "chatViewHolder.msgEditText");
                editText.setText($message);
                editText.setSelection(editText.length());
                this$0.updateInputState(false);
                return;
            }
            default: {
                ChatFragment this$0 = this.chat;
                String $message = this.message;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ChatViewHolder holder = this$0.chatViewHolder;
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                EditText editText = holder.messageInput;
                Intrinsics.checkNotNullExpressionValue(editText, "chatViewHolder.msgEditText");
                editText.setText($message);
                editText.setSelection(editText.length());
                this$0.updateInputState(false);
                return;
            }
        }
    }

    /**
     * Stores the three values without checking them; the null checks happen only when the dialog
     * is actually cancelled.
     */
    public ChatCancelListener(ChatFragment chat, String message, int mode) {
        this.mode = mode;
        this.chat = chat;
        this.message = message;
    }

}
