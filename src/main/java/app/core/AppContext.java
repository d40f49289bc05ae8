// Stand-in for the live-chat SDK's facade (the SDK is not served by any registry), written from
// its callers: the application manager, the calls that open the help chat from the app's screens,
// and the visitor details that those screens hand over. The copied code names this facade under
// several packages; its callers point here.
package app.core;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zoho.livechat.android.operation.SalesIQApplicationManager;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

import app.articles.ChatUtils;
import app.json.JsonConverter;
import app.ui.UiUtils;
import app.ui.util.NullChecks;
import chat2.ServerConfig;

public class AppContext {
    public static SalesIQApplicationManager instance;
    public static SalesIQApplicationManager applicationManager;
    public static SalesIQApplicationManager manager;
    public static SalesIQApplicationManager appManager;

    /** Called once by MobilistenInitProvider when the application starts. */
    public static void attach(SalesIQApplicationManager applicationManager) {
        instance = applicationManager;
        AppContext.applicationManager = applicationManager;
        manager = applicationManager;
        appManager = applicationManager;
    }

    /**
     * Makes this app's visitor known to the chat server once: the chat server answers with the
     * portal's screen name, the visitor id, its event address and the portal's configuration,
     * which are kept in the SDK's preferences. Runs on a worker thread.
     */
    public static boolean register() {
        SharedPreferences prefs = UiUtils.getPreferences();
        if (prefs.contains("annonid") && prefs.contains("embed_config")) {
            return true;
        }
        try {
            Application app = MobilistenInitProvider.application();
            String url = ServerConfig.getServerUrl() + "/visitor/v2/init?bundleid=" + URLEncoder.encode(app.getPackageName(), "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            Hashtable reply = (Hashtable) JsonConverter.parseJson(NullChecks.readStream(conn.getInputStream()));
            prefs.edit()
                    .putString("screenname", ChatUtils.asString(reply.get("screenname")))
                    .putString("app_id", ChatUtils.asString(reply.get("app_id")))
                    .putString("annonid", ChatUtils.asString(reply.get("annonid")))
                    .putString("wms_server_url", ChatUtils.asString(reply.get("wms_server_url")))
                    .putString("embed_config", JsonConverter.toJsonString(reply.get("config")))
                    .apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Keeps the device's push token for the chat server's pushes (the push handler's onNewToken). */
    public static void saveToken(String token, boolean testDevice) {
        SharedPreferences prefs = UiUtils.getPreferences();
        if (prefs != null) {
            prefs.edit().putString("fcmid", token).putBoolean("istestdevice", testDevice).apply();
        }
    }

    /** The chats waiting in the operators' queue, by chat id. */
    /** The client actions of the chat's cards that the app carries out; none are registered. */
    public static class ClientActionFilter {
        public static final java.util.Set<String> allowed = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
        public static final java.util.ArrayList filters = new java.util.ArrayList();
    }

    public static class QueuedChats {
        public static final java.util.Set<String> chatIds = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    }

    /** The SDK's notifications. */
    public static class Notifications {
        /** Tells the SDK's screens that the unread counts changed. */
        public static void refresh() {
            applicationManager.notifyConversationsChanged();
        }
    }

    /** The help chat that the app's screens open: the visitor's conversations and articles. */
    public static class ChatSupportSession {
        public static final String TAG = "ChatSupportSession";
        /** The id of the visitor's session at the chat server, once events arrive. */
        public static String sessionId;
        /** The title of the help chat, as the screen that opens it gives it. */
        public static String welcomeMessage;
        public static String chatLabel;
        public static String prefilledMessage;

        public static void setWelcomeMessage(String message) {
            welcomeMessage = message;
        }

        /** The title that the opening screen gave, if any. */
        public static String getTitle() {
            return welcomeMessage != null ? welcomeMessage : chatLabel != null ? chatLabel : prefilledMessage;
        }

        /**
         * Opens the help chat: registers the visitor with the chat server if needed, then shows
         * the SDK's screen with the conversations and the articles.
         */
        public static void show() {
            welcomeMessage = null;
            chatLabel = null;
            prefilledMessage = null;
            ChatUtils.executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (register()) {
                        applicationManager.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(MobilistenInitProvider.application(), SalesIQActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MobilistenInitProvider.application().startActivity(intent);
                            }
                        });
                    }
                }
            });
        }

        public static void clear() {
            show();
        }

        public static void reset() {
            show();
        }

        public static void prepare() {
            show();
        }

        public static void start() {
            show();
        }
    }

    /** The visitor's details, which the chat server gets with the visitor's messages. */
    public static class ChatUserInfo {
        public static void setName(String name) {
            UiUtils.getPreferences().edit().putString("livechatname", name).apply();
        }

        public static void setStoreName(String name) {
            setName(name);
        }

        public static void setEmail(String email) {
            UiUtils.getPreferences().edit().putString("livechatemail", email).apply();
        }

        public static void setPhone(String phone) {
            UiUtils.getPreferences().edit().putString("livechatphone", phone).apply();
        }
    }
}
