// Stand-in for the live-chat SDK's clock helper (the SDK is not served by any registry), written
// from its callers. The copied code names this helper under several packages; its callers point
// here.
package app.time;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.provider.ChatProvider;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.util.Hashtable;

import app.articles.ChatUtils;
import app.conversation.ChatSession;

import app.ui.UiUtils;

public final class TimeUtils {
    /** The conversations as the chat server's pick-up events change them. */
    public static final ConversationCache cache = new ConversationCache();
    /** The syncs of the conversations' messages. */
    public static final SyncTracker tracker = new SyncTracker();
    private TimeUtils() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return currentTime();
    }

    public static long getCurrentTime() {
        return currentTime();
    }

    /**
     * The chat server's clock: the local clock less the offset kept at connection ("stime", the
     * local time less the server time).
     */
    public static long getServerTime() {
        SharedPreferences prefs = UiUtils.getPreferences();
        long offset = 0;
        if (prefs != null && prefs.contains("stime")) {
            offset = Long.parseLong(prefs.getString("stime", "0"));
        }
        return currentTime() - offset;
    }

    /** The time that versions cached images; a new one makes image requests load afresh. */
    public static long getCacheTime() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null ? prefs.getLong("image_cache_time", 0L) : 0L;
    }

    /**
     * Applies a pick-up event (chid, sender, dname, time) to its conversation: an operator now
     * attends the chat, which becomes open (status 2); the chat screen is told to refresh.
     */
    public static final class ConversationCache {
        public void update(Hashtable data) {
            String chatId = ChatUtils.formatChatId(ChatUtils.asString(data.get("chid")));
            ChatSession session = ChatUtils.getConversation(chatId);
            if (session == null) {
                return;
            }
            session.status = 2;
            session.attenderId = ChatUtils.asString(data.get("sender"));
            session.attenderName = ChatUtils.asString(data.get("dname"));
            long time = ChatUtils.toLong(data.get("time"));
            session.lastActivityTime = time > 0 ? time : currentTime();
            ChatProvider.syncConversation(session);
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "refreshchat");
            intent.putExtra("chid", chatId);
            intent.putExtra("show_connected_to_banner", true);
            intent.putExtra("attender_name", session.attenderName);
            LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
        }
    }

    /** Tells the chat screen that a chat's messages were synced. */
    public static final class SyncTracker {
        public void update(String chatId) {
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "refreshchat");
            intent.putExtra("chid", chatId);
            LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
        }
    }
}
