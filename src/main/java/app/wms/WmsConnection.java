// Stand-in for the live-chat SDK's event channel (the SDK is not served by any registry),
// written from its caller ChatSocketManager: opens the chat server's event channel for the
// visitor, hands each packet to the listener as a map, and sends packets to the chat server
// (POST <channel>/psend).
package app.wms;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.articles.DebugFlags;
import app.json.JsonConverter;
import app.messaging.MessagingClient;
import app.messaging.MessagingListener;
import app.di2.BackendUrl;
import app.timer.Options;

public class WmsConnection {
    public WmsListener listener;
    public MessagingClient messagingClient;
    public Options options;
    public long pingInterval;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String url;

    /** Opens the channel at url (…/pconnect) for the visitor named by options.label. */
    public void openConnection(String url, Options options, HashMap headers, String sessionId, String sessionKey) throws Exception {
        this.url = BackendUrl.INSTANCE.of(url);
        this.options = options;
        reconnect(sessionId, sessionKey);
    }

    public void reconnect(String sessionId, String sessionKey) throws Exception {
        if (messagingClient != null) {
            messagingClient.disconnect();
        }
        LongPollClient client = new LongPollClient(url);
        client.setParam("annonid", options.label);
        if (options.value != null) {
            client.setParam("key", options.value);
        }
        if (sessionId != null) {
            client.setParam("sid", sessionId);
        }
        client.setListener(new MessagingListener() {
            @Override
            public void onMessage(String json) {
                listener.onMessage((Hashtable) JsonConverter.parseJson(json));
            }

            @Override
            public void onConnected() {
                listener.onConnected();
            }

            @Override
            public void onStatusChanged(int status) {
                listener.onDisconnect();
            }
        });
        messagingClient = client;
        client.connect();
    }

    /**
     * Keeps a packet that can't be sent with the pending packets, which go to the chat server
     * again when the channel next opens.
     */
    public static void keepPending(Hashtable packet) {
        synchronized (DebugFlags.pendingMessages) {
            if (!DebugFlags.pendingMessages.contains(packet)) {
                DebugFlags.pendingMessages.add(packet);
            }
        }
    }

    /** Sends one packet to the chat server. */
    public class SendTask implements Runnable {
        public final WmsRequest request;

        public SendTask(WmsRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url.replace("/pconnect", "/psend")
                        + "?annonid=" + options.label).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                for (String key : request.headers.keySet()) {
                    conn.setRequestProperty(key, request.headers.get(key));
                }
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(JsonConverter.toJsonString(request.packet).getBytes("UTF-8"));
                }
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    throw new java.io.IOException("HTTP " + code);
                }
                synchronized (DebugFlags.pendingMessages) {
                    DebugFlags.pendingMessages.remove(request.packet);
                }
            } catch (Exception e) {
                keepPending(request.packet);
            }
        }
    }
}
