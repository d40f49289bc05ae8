// Stand-in for the live-chat SDK's general helper (the SDK is not served by any registry),
// written from its callers in the copied SDK code: value conversion, the SDK's settings and
// visitor state kept in its preferences, and reads of the SDK's local tables.
package app.articles;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;

import androidx.core.content.ContextCompat;

import com.tokoko.and.R;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.provider.ProviderContracts;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.conversation.Article;
import app.conversation.ArticleCategory;
import app.conversation.ChatSession;
import app.json.JsonConverter;
import app.ui.UiUtils;

public final class ChatUtils {
    /** The SDK's worker threads. */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public static final ThreadPoolExecutor threadPool = executor;

    private ChatUtils() {
    }

    // ---- values ----

    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static String toStringValue(Object value) {
        return asString(value);
    }

    public static boolean toBoolean(Object value) {
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    public static boolean asBoolean(Object value) {
        return toBoolean(value);
    }

    public static Long toLong(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(String.valueOf(value).trim());
        }
    }

    /** A number as its decimal text (0 for none), e.g. an audio's duration in milliseconds. */
    public static String formatLong(Object value) {
        return String.valueOf(toLong(value));
    }

    public static int toInt(Object value) {
        return toLong(value).intValue();
    }

    public static Number parseNumber(Object value) {
        return value instanceof Number ? (Number) value : toLong(value);
    }

    /** Plain text of a server string: HTML entities decoded. A null text stays null. */
    public static String formatText(Object text) {
        if (text == null) {
            return null;
        }
        return Html.fromHtml(String.valueOf(text)).toString();
    }

    public static String formatMessage(String text) {
        return formatText(text);
    }

    public static String getLocalizedName(String text) {
        return formatText(text);
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static Drawable loadTintedDrawable(Context context, int drawableId, int color) {
        return getTintedDrawable(context, drawableId, color);
    }

    public static void openExternal(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- the SDK's settings, from the configuration the chat server gave at init ----

    /** The configuration the chat server gave at init, or null before init. */
    public static Hashtable getConfig() {
        SharedPreferences prefs = UiUtils.getPreferences();
        String json = prefs != null ? prefs.getString("embed_config", null) : null;
        return json == null ? null : (Hashtable) JsonConverter.parseJson(json);
    }

    private static Object config(String section, String key) {
        Hashtable config = getConfig();
        if (config == null || !(config.get(section) instanceof Hashtable)) {
            return null;
        }
        return ((Hashtable) config.get(section)).get(key);
    }

    private static boolean enabled(String section, boolean fallback) {
        Object value = config(section, "enabled");
        return value == null ? fallback : toBoolean(value);
    }

    public static String getTitle() {
        Hashtable config = getConfig();
        return config != null ? asString(config.get("title")) : null;
    }

    public static String getPortalId() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null ? prefs.getString("screenname", null) : null;
    }

    public static String getAppId() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null ? prefs.getString("app_id", null) : null;
    }

    /** Headers of every request to the chat server. */
    public static void applyHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Accept", "application/json");
        String visitor = getVisitorId();
        if (visitor != null) {
            connection.setRequestProperty("X-SIQ-Visitor", visitor);
        }
    }

    public static String getVisitorId() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null ? prefs.getString("annonid", null) : null;
    }

    public static boolean isChatEnabled() {
        return enabled("chat", true);
    }

    public static boolean isArticlesSyncEnabled() {
        return enabled("faq", true);
    }

    public static boolean isConversationEnabled() {
        return enabled("conversations", true);
    }

    /** The visitor is blocked once the chat server has said so ("blockip"). */
    public static boolean isChatBlocked() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null && prefs.getBoolean("embednotallowed", false);
    }

    /** Chat needs the visitor to be known to the chat server. */
    public static boolean isChatAllowed() {
        return getVisitorId() != null;
    }

    /** A chat can start while the chat server has operators or takes offline messages. */
    public static boolean canStartChat() {
        return isOnline() || hasOfflineMessage();
    }

    public static boolean isOnline() {
        Object status = config("chat", "status");
        return status == null || "online".equalsIgnoreCase(asString(status));
    }

    public static boolean hasOfflineMessage() {
        return config("chat", "offline_message") != null;
    }

    /** Offline mode: no operator online, so a chat leaves an offline message. */
    public static boolean isOfflineMode() {
        return !isOnline();
    }

    /** A stored conversation can open without network; a new one needs it. */
    public static boolean canOpenOffline(ChatSession session) {
        return session != null && session.chatId != null && !"temp_chid".equals(session.chatId);
    }

    public static boolean canOpenChat(ChatSession session) {
        return canOpenOffline(session);
    }

    /** The conversation with this chat id, or null for a new one ("temp_chid"). */
    public static ChatSession checkChat(String chatId) {
        return getConversation(chatId);
    }

    public static String getLocaleString() {
        Hashtable config = getConfig();
        return config != null ? asString(config.get("language")) : null;
    }

    // ---- local tables ----

    private static ContentResolver resolver() {
        return MobilistenInitProvider.application().getContentResolver();
    }

    /** The articles of a category (all articles for a null category), in the order received. */
    public static ArrayList<Article> getArticles(String categoryId) {
        ArrayList<Article> articles = new ArrayList<>();
        Cursor cursor = categoryId == null
                ? resolver().query(ProviderContracts.Articles.CONTENT_URI, null, null, null, "rowid")
                : resolver().query(ProviderContracts.Articles.CONTENT_URI, null, "CATEGORY_ID=?", new String[]{categoryId}, "rowid");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                articles.add(new Article(cursor));
            }
            cursor.close();
        }
        return articles;
    }

    public static Article getArticle(String articleId) {
        Cursor cursor = resolver().query(ProviderContracts.Articles.CONTENT_URI, null, "ARTICLE_ID=?", new String[]{articleId}, null);
        Article article = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                article = new Article(cursor);
            }
            cursor.close();
        }
        return article;
    }

    public static ArrayList<ArticleCategory> getArticleCategories() {
        ArrayList<ArticleCategory> categories = new ArrayList<>();
        Cursor cursor = resolver().query(ProviderContracts.ArticleCategories.CONTENT_URI, null, null, null, "ORDER_INDEX");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categories.add(new ArticleCategory(cursor));
            }
            cursor.close();
        }
        return categories;
    }

    /**
     * Keeps the article at the end of the recently viewed list (a JSON array of ids, oldest
     * first) and tells the chat server that it was viewed.
     */
    public static void markArticleViewed(String articleId) {
        SharedPreferences prefs = UiUtils.getPreferences();
        ArrayList ids = (ArrayList) JsonConverter.parseJson(prefs.getString("articles_recently_view", "[]"));
        ids.remove(articleId);
        ids.add(articleId);
        prefs.edit().putString("articles_recently_view", JsonConverter.toJsonString(ids)).apply();
        new VoteTask(articleId, "viewed", 0).start();
    }

    // ---- conversations ----

    private static ArrayList<ChatSession> conversations(String selection, String[] args) {
        ArrayList<ChatSession> sessions = new ArrayList<>();
        Cursor cursor = resolver().query(ProviderContracts.ConversationUri.CONTENT_URI, null, selection, args, "LMTIME DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                sessions.add(new ChatSession(cursor));
            }
            cursor.close();
        }
        return sessions;
    }

    /** The visitor's conversations, newest first; with a chat id, only that one. */
    public static ArrayList<ChatSession> getChatSessions(String chatId) {
        return chatId == null ? conversations(null, null) : conversations("CHATID=?", new String[]{chatId});
    }

    /** The conversation with this chat id, or null. */
    public static ChatSession getConversation(String chatId) {
        if (chatId == null) {
            return null;
        }
        ArrayList<ChatSession> sessions = getChatSessions(chatId);
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    /** A chat id of the chat server's events; "null" or empty stand for none. */
    public static String formatChatId(String chatId) {
        return chatId == null || chatId.isEmpty() || "null".equals(chatId) ? null : chatId.trim();
    }

    public static String resolveChatId(String chatId) {
        return formatChatId(chatId);
    }

    public static ChatSession getChat(String chatId) {
        return getConversation(chatId);
    }

    /** Whether the app may show chat notifications. */
    public static boolean areNotificationsEnabled() {
        return androidx.core.app.NotificationManagerCompat.from(MobilistenInitProvider.application()).areNotificationsEnabled();
    }

    /** The conversation that the chat server knows by the local id (ack_key) the visitor sent. */
    public static ChatSession findByAckKey(String ackKey) {
        if (ackKey == null) {
            return null;
        }
        ArrayList<ChatSession> sessions = conversations("CONVID=?", new String[]{ackKey});
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    public static long getWaitingTimer() {
        return getWaitTime();
    }

    /** Whether a chat is on screen. */
    public static boolean isChatActive() {
        return UiUtils.currentChatId != null;
    }

    /** Whether the chat server's event channel is open. */
    public static boolean isConnected() {
        return app.chat.messaging.ChatSocketManager.isSocketAlive();
    }

    /** Asks the SDK's screens to reload the conversations. */
    public static void refresh() {
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "refreshchat");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
    }

    /** The chat server has taken the new chat: the message waiting for it is no longer pending. */
    public static void stopWaiting() {
        DebugFlags.pendingChatMessage = null;
    }

    /** The app's key at the chat server. */
    public static String getAppKey() {
        return getAppId();
    }

    /** The event channel's authentication: the visitor id and the portal. */
    public static String getDefaultKey() {
        return getVisitorId();
    }

    public static String getDefaultValue() {
        return getPortalId();
    }

    /** The path of the visitor's session at the chat server: its portal. */
    public static String getSessionPath() {
        return "visitor/v2/" + getPortalId();
    }

    /** The value of a map entry, which the chat server sends as a value or a one-item list. */
    public static Object extractValue(Object value) {
        return value instanceof java.util.List && ((java.util.List) value).size() == 1 ? ((java.util.List) value).get(0) : value;
    }

    /** Whether the event's sender is this visitor. */
    public static boolean isSelfSender(String sender) {
        return sender != null && sender.equals(getVisitorId());
    }

    /** Forgets the visitor (after a block): its id and details. */
    public static void clearVisitorData() {
        UiUtils.getPreferences().edit().remove("annonid").remove("livechatname").remove("livechatemail").remove("livechatphone").apply();
    }

    /** Forgets the conversations. */
    public static void clearConversationData() {
        resolver().delete(ProviderContracts.ConversationUri.CONTENT_URI, null, null);
    }

    /** The push token for chat notifications; this app registers none (null forgets it). */
    public static void updatePushToken(String token) {
        SharedPreferences prefs = UiUtils.getPreferences();
        if (token == null) {
            prefs.edit().remove("fcmid").remove("pushstatus").apply();
        } else {
            prefs.edit().putString("fcmid", token).apply();
        }
    }

    /** A pre-chat form is done: its state is forgotten. */
    public static void resetPrechat() {
        DebugFlags.pendingChatMessage = null;
    }

    /** Whether an ended chat can be reopened by writing in it. */
    public static boolean isReopenEnabled() {
        return enabled("reopen", true);
    }

    /** Whether the visitor's question is left out of a new chat. */
    public static boolean isQuestionDisabled() {
        Object value = config("chat", "question_disabled");
        return value != null && toBoolean(value);
    }

    public static String getVisitorName() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null ? prefs.getString("livechatname", null) : null;
    }

    /** The pre-chat form was shown for this chat. */
    public static void setFormShown() {
        UiUtils.getPreferences().edit().putBoolean("prechat_form_shown", true).apply();
    }

    public static boolean isPreChatMessageEnabled(app.conversation.ChatMessage message) {
        return message != null && message.text != null;
    }

    public static boolean isPreChatFormEnabled(kotlin.Triple intro) {
        return intro != null && !UiUtils.getPreferences().getBoolean("prechat_form_shown", false);
    }

    public static void resetPreChat() {
        DebugFlags.preChatIntro = null;
        DebugFlags.preChatMessage = null;
        UiUtils.getPreferences().edit().remove("prechat_form_shown").apply();
    }

    /** Keeps a new conversation. */
    public static void addConversation(ChatSession session) {
        if (session.visitorId == null) {
            session.visitorId = getVisitorId();
        }
        com.zoho.livechat.android.provider.ChatProvider.syncConversation(session);
    }

    /** Shows the SDK's main screen (the conversations) in place of the chat screen. */
    public static void openConversationList(android.app.Activity activity) {
        activity.startActivity(new Intent(activity, com.zoho.livechat.android.ui.activities.SalesIQActivity.class));
        activity.finish();
    }

    /** Whether the portal's configuration turns on a feature. */
    public static boolean isFeatureEnabled(String feature) {
        Hashtable config = getConfig();
        return config != null && config.get("features") instanceof java.util.List && ((java.util.List) config.get("features")).contains(feature);
    }

    public static ChatSession findChatSession(String chatId) {
        return getConversation(chatId);
    }

    public static ChatSession fetchChatById(String chatId) {
        return getConversation(chatId);
    }

    /** Puts a message's text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text));
    }

    public static void copyToClipboard(String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) MobilistenInitProvider.application().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text));
    }

    /** Opens a link of a message outside the app. */
    public static void openUrl(String url) {
        if (url != null) {
            openExternal(MobilistenInitProvider.application(), url);
        }
    }

    /** The newest conversation that is waiting, open or with a bot, if any. */
    public static ChatSession getActiveChat() {
        ArrayList<ChatSession> sessions = conversations("STATUS IN (1, 2, 5)", null);
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    /** The text of a last message, which is kept as a Message or as its text. */
    public static String getMessageText(Object message) {
        if (message instanceof app.message.Message) {
            return ((app.message.Message) message).getMessage();
        }
        return message == null ? null : String.valueOf(message);
    }

    public static CharSequence trimText(CharSequence text) {
        return text == null ? null : text.toString().trim();
    }

    /** The seconds a chat waits for an operator, from the portal's configuration; 0 for none. */
    public static long getWaitTime() {
        return toLong(config("chat", "wait_time"));
    }

    /** Seconds in milliseconds. */
    public static long timeBucket(long seconds) {
        return seconds * 1000L;
    }

    /** The whole seconds left of a wait of durationMillis that started at startMillis. */
    public static int computeSecondsLeft(long startMillis, long durationMillis) {
        return (int) Math.max(0L, (startMillis + durationMillis - System.currentTimeMillis()) / 1000L);
    }

    /** The minutes left before the operator's end-of-chat timer closes the chat; 0 for none. */
    public static int getEndChatTimer(String chatId) {
        Cursor cursor = resolver().query(ProviderContracts.ConversationUri.CONTENT_URI,
                new String[]{"TIMER_START_TIME", "TIMER_END_TIME"}, "CHATID=?", new String[]{chatId}, null);
        long left = 0;
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(1) != null) {
                long start = toLong(cursor.getString(0));
                long seconds = toLong(cursor.getString(1));
                left = seconds - (System.currentTimeMillis() - start) / 1000L;
            }
            cursor.close();
        }
        return left > 0 ? (int) ((left + 59) / 60) : 0;
    }

    /** A proactive chat is one the operator started; this visitor starts its own chats. */
    public static boolean isProactiveChat() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null && prefs.getBoolean("proactive_chat", false);
    }

    public static boolean isQueueingEnabled() {
        return enabled("queue", false);
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Whether the visitor sees when an operator read a message (the portal's read_receipt setting). */
    public static boolean isReadReceiptEnabled() {
        return enabled("read_receipt", true);
    }

    /** The file name of a message's download when the attachment has none: the message id. */
    public static String getFallbackFileName(String messageId) {
        return "file_" + messageId;
    }

    /** A file's size in bytes (as text) as the file rows show it, e.g. "1.2 MB". */
    public static String formatFileSize(Context context, String size) {
        return android.text.format.Formatter.formatShortFileSize(context, Long.parseLong(size));
    }

    /**
     * The day of a time as the chat's date headers name it: today, yesterday, "MMM dd" within this
     * year, or "MMM dd, yy" before it.
     */
    public static String getDateLabel(Context context, long time) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        today.set(java.util.Calendar.MILLISECOND, 0);
        if (time > today.getTimeInMillis()) {
            return context.getString(R.string.livechat_day_today);
        }
        if (time > today.getTimeInMillis() - 24L * 60 * 60 * 1000) {
            return context.getString(R.string.livechat_day_yesterday);
        }
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = then.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR) ? "MMM dd" : "MMM dd, yy";
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(time);
    }
}

