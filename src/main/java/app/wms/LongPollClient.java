// Stand-in for the live-chat SDK's event channel transport (the SDK is not served by any
// registry): long polling of the chat server's event channel. Each poll
// (GET <channel>/pconnect?annonid=...&sid=...) answers with a JSON array of packets as soon as
// there are any, or an empty one after a while; the listener gets each packet as JSON text.
package app.wms;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.messaging.MessagingClient;
import app.messaging.MessagingListener;
import app.ui.util.NullChecks;
import app.json.JsonConverter;
import com.zoho.livechat.android.messaging.wms.common.exception.WMSCommunicationException;

import java.util.ArrayList;

/**
 * Each connect starts one daemon thread, which keeps polling only while poller still refers to it.
 * Clearing or replacing poller ends the old thread once its current request returns.
 */
public class LongPollClient extends MessagingClient {
    private final String url;
    private MessagingListener listener;
    /**
     * volatile so that the polling thread sees the null or new thread that disconnect or a later
     * connect writes.
     */
    private volatile Thread poller;
    private volatile boolean connected;

    public LongPollClient(String url) {
        this.url = url;
    }

    @Override
    public void connect() throws WMSCommunicationException {
        // The query is built once, before the thread starts, in params.keySet() order. For
        // example, {x="a b", y="1"} gives ?x=a+b&y=1. Later setParam calls do not reach a running
        // poll.
        final StringBuilder query = new StringBuilder();
        try {
            for (String key : params.keySet()) {
                // A null value makes URLEncoder.encode throw, and the catch below wraps that in
                // WMSCommunicationException, so no thread is started.
                query.append(query.length() == 0 ? "?" : "&").append(key).append('=').append(URLEncoder.encode(params.get(key), "UTF-8"));
            }
        } catch (Exception e) {
            throw new WMSCommunicationException("bad parameter", e);
        }
        Thread thread = new Thread("wms-poll") {
            @Override
            public void run() {
                boolean first = true;
                while (poller == this) {
                    try {
                        // Every pass opens a new connection. A response that takes longer than the
                        // 60-second read timeout fails like any other error and ends polling.
                        HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(60000);
                        // A non-200 answer is turned into an IOException so that it takes the same
                        // failure path as a network error.
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new java.io.IOException("HTTP " + conn.getResponseCode());
                        }
                        String body = NullChecks.readStream(conn.getInputStream());
                        // connected becomes true, and onConnected fires, only after this thread's
                        // first successful response, not when connect returns.
                        if (first) {
                            first = false;
                            connected = true;
                            if (listener != null) {
                                listener.onConnected();
                            }
                        }
                        // The body must parse to an ArrayList; any other result makes the cast
                        // throw and ends polling. An empty array delivers nothing and the loop
                        // polls again.
                        ArrayList packets = (ArrayList) JsonConverter.parseJson(body);
                        for (Object packet : packets) {
                            // Checked for each packet, so packets still in hand after disconnect
                            // are dropped.
                            if (poller == this && listener != null) {
                                listener.onMessage(JsonConverter.toJsonString(packet));
                            }
                        }
                    } catch (Exception e) {
                        // A failure clears state only if this thread is still the current poller,
                        // so a late error in an old thread cannot undo a newer connect. Either way
                        // the loop condition then fails and the thread ends, with no retry.
                        if (poller == this) {
                            poller = null;
                            connected = false;
                            if (listener != null) {
                                listener.onStatusChanged(0);
                            }
                        }
                    }
                }
            }
        };
        // Set before start so that the loop's first check of poller succeeds.
        poller = thread;
        // A daemon thread does not keep the JVM alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void disconnect() {
        // Only clears the flags. An open request keeps running until it answers or times out, and
        // then the thread exits.
        poller = null;
        connected = false;
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean isConnected() {
        // Both are needed: connected is true only between the first good response and a failure or
        // disconnect.
        return connected && poller != null;
    }

    @Override
    public boolean joinChannel(String channel) {
        // Sends nothing; it only reports whether polling is live.
        return isConnected();
    }

    @Override
    public void reset() {
        disconnect();
    }

    @Override
    public void setListener(MessagingListener messagingListener) {
        this.listener = messagingListener;
    }

    @Override
    public void setParam(String key, String value) {
        // Read only when connect builds the query, so it takes effect at the next connect.
        params.put(key, value);
    }
}
