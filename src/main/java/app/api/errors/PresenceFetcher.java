/*
 * Fetches per-department presence for one app and merges it into the channel JSON cached in shared
 * preferences under "android_channel". Each returned department's status and queue sizes are
 * copied onto the cached department with the same id, and "embedstatus" records whether any
 * department is available. After a 200 reply it commits preferences, tells the application manager
 * conversations changed, sends a local "receivelivechat" broadcast with message "appstatus", and,
 * when notify is set, posts a StatusUpdater carrying that availability. Any failure ends the
 * thread without retrying.
 */
package app.api.errors;

import android.content.Intent;
import android.content.SharedPreferences;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.json.JsonConverter;
import chat2.ServerConfig;
import core.AppContext;
import streams.StreamUtils;
import app.printer.UiUtils;

import com.zoho.livechat.android.operation.SalesIQApplicationManager;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Start with start(); run() does a blocking GET with 30-second timeouts.
 */
public class PresenceFetcher extends Thread {

    public String appId;
    /**
     * Set to false before start() to skip posting the StatusUpdater; the preference write and the
     * broadcast still happen.
     */
    public boolean notify = true;

    public PresenceFetcher(String appId) {
        super();
        this.appId = appId;
    }

    public void run() {
        try {
            // For portal P and app A the path is "/visitor/v2/P/apps/A/presence" appended to the
            // base URL.
            String url = ServerConfig.getBaseUrl() + String.format("/visitor/v2/%1$s/apps/%2$s/presence", ChatUtils.getPortalId(), appId);
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            ChatUtils.configure(con);
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            con.setInstanceFollowRedirects(true);
            con.setRequestMethod("GET");
            // Stays false unless some department reports "available"; on a non-200 reply nothing
            // is written or broadcast.
            boolean available = false;
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Both start empty, so with preferences present but no cached channel the save
                // below stores {"departments":[]}.
                Hashtable<String, Object> channelObj = new Hashtable<>();
                SharedPreferences prefs = UiUtils.getPreferences();
                ArrayList<Hashtable<String, Object>> departments = new ArrayList<>();
                if (prefs != null) {
                    String channelStr = prefs.getString("android_channel", null);
                    if (channelStr != null) {
                        // Unparsable JSON gives null and falls back to an empty map, and a missing
                        // "departments" key gives an empty list; JSON that is not an object throws
                        // and is caught by the outer catch.
                        channelObj = (Hashtable<String, Object>) JsonConverter.parseJson(channelStr);
                        if (channelObj == null) {
                            channelObj = new Hashtable<>();
                        }
                        departments = (ArrayList<Hashtable<String, Object>>) channelObj.get("departments");
                        if (departments == null) {
                            departments = new ArrayList<>();
                        }
                    }
                }
                Hashtable<String, Object> presenceResponse = (Hashtable<String, Object>) JsonConverter.parseJson(StreamUtils.readStream(con.getInputStream()));
                if (presenceResponse != null && presenceResponse.containsKey("data")) {
                    Hashtable<String, Object> dataPresence = (Hashtable<String, Object>) presenceResponse.get("data");
                    if (dataPresence != null && dataPresence.containsKey("departments")) {
                        ArrayList<Hashtable<String, Object>> presenceDepartmentList = (ArrayList<Hashtable<String, Object>>) dataPresence.get("departments");
                        if (presenceDepartmentList != null) {
                            int currentQueueSize;
                            int queueSize = 0;
                            Hashtable<String, Object> item;
                            String status;
                            String replyTo;
                            String departmentId;
                            for (int index = 0; index < presenceDepartmentList.size(); index++) {
                                item = presenceDepartmentList.get(index);
                                // Sizes are read before the status check, but departments without
                                // a "status" key are skipped entirely.
                                currentQueueSize = ChatUtils.toInt(item.get("current_queue_size"));
                                queueSize = ChatUtils.toInt(item.get("queue_size"));
                                if (item.containsKey("status")) {
                                    status = ChatUtils.toStringValue(item.get("status"));
                                    // Matching is case-insensitive, and one available department
                                    // is enough: with statuses "busy" and "Available", embedstatus
                                    // becomes true.
                                    if (status.equalsIgnoreCase("available")) {
                                        available = true;
                                    }
                                    departmentId = ChatUtils.toStringValue(item.get("id"));
                                    // Ids are compared case-insensitively and only the first match
                                    // is updated; presence departments with no cached match are
                                    // not added.
                                    for (int i = 0; i < departments.size(); i++) {
                                        replyTo = ChatUtils.toStringValue(
                                                (departments.get(i)).get("id"));
                                        if (departmentId.equalsIgnoreCase(replyTo)) {
                                            (departments.get(i)).put("status", status);
                                            (departments.get(i)).put("current_queue_size", currentQueueSize);
                                            (departments.get(i)).put("queue_size", queueSize);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Written back even when the reply lacked "data", so cached departments keep their
                // old status values in that case.
                channelObj.put("departments", departments);
                if (prefs != null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("embedstatus", available);
                    edit.putString("android_channel", JsonConverter.toJsonString(channelObj));
                    // commit() writes synchronously on this background thread; its boolean result
                    // is not checked.
                    edit.commit();
                    SalesIQApplicationManager manager = AppContext.manager;
                    // The later post dereferences the manager without this check; a null there is
                    // caught by the inner try, so only the status post is skipped.
                    if (manager != null) {
                        manager.notifyConversationsChanged();
                    }
                }
                // Sent even when preferences are unavailable, so listeners are told after every
                // 200 reply.
                Intent intent1 = new Intent("receivelivechat");
                intent1.putExtra("message", "appstatus");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent1);
                try {
                    if (notify) {
                        AppContext.manager.handler.post(new StatusUpdater(available));
                    }
                } catch (Exception ex) {
                    boolean enabled = DebugFlags.enabled;
                }
            }
        } catch (Exception e) {
            ThreadPoolExecutor executor = ChatUtils.executor;
            boolean enabled = DebugFlags.enabled;
        }
    }
}
