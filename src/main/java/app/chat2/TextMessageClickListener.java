/*
 * Dialog click handler that saves consent and then sends the captured text through either
 * submitMessage or sendTextMessage.
 */
package app.chat2;

import android.content.DialogInterface;

import app.articles.ChatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TextMessageClickListener implements DialogInterface.OnClickListener {
    public final ChatFragment owner;
    public final boolean flag;
    public final String message;

    public TextMessageClickListener(ChatFragment chatFragment, boolean flag, String str) {
        this.owner = chatFragment;
        this.flag = flag;
        this.message = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatFragment chatFragment = this.owner;
        boolean flag = this.flag;
        String text = this.message;
        int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        chatFragment.saveGdprConsent();
        // submitMessage runs when flag is set or text messages are not allowed. Only flag false
        // with text allowed reaches sendTextMessage.
        if (flag || !ChatUtils.isTextMessageAllowed()) {
            chatFragment.submitMessage(text);
        } else {
            chatFragment.sendTextMessage(text);
        }
    }
}
