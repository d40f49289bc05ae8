// Stand-in for the live-chat SDK's end-of-chat notice (the SDK is not served by any registry),
// written from its caller ChatSocketManager: the chat ends, and its messages end with a notice.
package app.chat.ending;

import android.app.Activity;

import com.tokoko.and.R;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import app.chat2.MessagesUtil;
import app.conversation.ChatSession;
import app.message.Message;
import app.time.TimeUtils;
import app.ui.ChatContext;

public final class ChatEndNotifier {
    private ChatEndNotifier() {
    }

    /**
     * Ends the session's chat at time (the chat server's clock; now when 0) and adds the notice
     * after the operator's typing delay (milliseconds).
     */
    public static void notifyChatEnded(Activity activity, ChatSession session, long time, long typingDelay) {
        if (session == null) {
            return;
        }
        long at = time > 0 ? time : TimeUtils.getServerTime();
        Message notice = MessagesUtil.createMessage(session, MobilistenInitProvider.application().getString(R.string.livechat_messages_chat_ended),
                at, null, null, null, Message.MessageType.InfoMessage, Message.MessageStatus.Sent);
        MessagesUtil.syncMessageAsync(notice, typingDelay > 0 ? Math.max(1L, typingDelay / 1000L) : null, true);
        ChatContext.chatRepository.onChatEnded(session.chatId);
    }
}
