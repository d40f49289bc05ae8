/*
 * Refreshes one conversation's sync state. It reads the chat id from the "chid" entry of params,
 * looks up that conversation, stamps lastSyncTime with the current time, saves it through
 * ChatProvider and updates TimeUtils.tracker for the same chat id.
 */
package app.chat.messaging;

import app.articles.ChatUtils;
import app.conversation.ChatSession;
import app.time.TimeUtils;

import java.util.Hashtable;

public class SyncConversationTask implements Runnable {
    public final Hashtable params;

    public SyncConversationTask(ChatState state, Hashtable params) {
        this.params = params;
    }

    @Override
    public void run() {
        String chatId = ChatUtils.asString(ChatUtils.extractValue(params.get("chid")));
        ChatSession conversation = ChatUtils.getConversation(chatId);
        conversation.lastSyncTime = TimeUtils.now();
        com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(conversation);
        TimeUtils.tracker.update(chatId);
    }
}
