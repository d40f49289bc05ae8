// Stand-in for the live-chat SDK's conversation state changes (the SDK is not served by any
// registry), written from its caller ChatSocketManager: the chat server's events that change a
// conversation's state (missed, ended, the operator left), and the event channel's state.
package app.articles;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.provider.ChatProvider;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.util.Hashtable;

import app.conversation.ChatSession;

public class ChatRepository {
    /** Tells the chat screens whether the event channel is open. */
    public void notifyConnected(boolean connected) {
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "connectivity");
        intent.putExtra("connected", connected);
        LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
    }

    /** A chat that no operator took ("missed", "botbusy", "bottransfermissed"). */
    public void handleChatEvent(Hashtable msg) {
        setStatus(ChatUtils.formatChatId(ChatUtils.asString(msg.get("chid"))), 3);
    }

    /** The operator or the visitor ended the chat. */
    public void onChatEnded(String chatId) {
        setStatus(chatId, 4);
    }

    /** The operator left the chat, which ends it. */
    public void onSupportLeft(String chatId) {
        setStatus(chatId, 4);
    }

    private void setStatus(String chatId, int status) {
        ChatSession session = ChatUtils.getConversation(chatId);
        if (session == null) {
            return;
        }
        session.status = status;
        session.unreadCount = 0;
        ChatProvider.syncConversation(session);
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "refreshchat");
        intent.putExtra("chid", chatId);
        LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
    }
}
