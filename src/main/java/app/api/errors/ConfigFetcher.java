/*
 * Fetches the visitor's configuration from the server on its own thread and turns the JSON reply
 * into shared form state in DebugFlags. From the first session's "objString.form" it either flags
 * the form as empty or builds a FormConfig, gives blank messages a localized prompt chosen by
 * their input card or suggestions, and stores the last message for a "conversation" type or the
 * whole config otherwise. After a 200 reply it posts the callback to the application handler.
 * Other status codes and any exception end the thread without calling the callback.
 */
package app.api.errors;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.conversation.ChatMessage;
import app.conversation.MessageMeta;
import app.json.JsonConverter;
import chat2.ServerConfig;
import core.AppContext;
import forms.FormConfig;
import streams.StreamUtils;

import com.tokoko.and.R;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Start with start(), not run(), because run() does blocking network I/O with 30-second connect
 * and read timeouts.
 */
public class ConfigFetcher extends Thread {
    public String visitorId;
    public String lsId;

    /**
     * Optional; it is read only when the posted task runs, so it must be set by then, and null
     * means no notification.
     */
    public ConfigCallback callback;

    public ConfigFetcher(String visitorId, String lsId) {
        this.visitorId = visitorId;
        this.lsId = lsId;
    }

    public void run() {
        StringBuilder apiUrl = new StringBuilder();
        // With base B, portal P, visitor V and lsId L this gives
        // "B/P/fetchvisitorconfigurations.ls?avuid=V&lsid=L"; the ids are appended without URL
        // encoding.
        apiUrl.append(ServerConfig.getBaseUrl()).append("/").append(ChatUtils.getPortalId()).append("/")
                .append("fetchvisitorconfigurations.ls").append("?avuid=").append(visitorId)
                .append("&lsid=").append(lsId);
        if (!ChatUtils.isContextValid()) {
            apiUrl.append("&clear_context=true");
        }
        String url = apiUrl.toString();
        boolean enabled = DebugFlags.enabled;
        try {
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            ChatUtils.configure(con);
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            con.setInstanceFollowRedirects(true);
            // Any status other than 200 skips both parsing and the callback.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The reply must be a JSON array whose first element holds "objString"; an empty
                // array throws, and the catch below ends the thread quietly.
                ArrayList<Hashtable<String, Object>> sessions = (ArrayList<Hashtable<String, Object>>) JsonConverter.parseJson(StreamUtils.readStream(con.getInputStream()));
                Hashtable<String, Object> conversationObj = (Hashtable<String, Object>) sessions.get(0).get("objString");
                Hashtable<String, Object> conversationForm = (Hashtable<String, Object>) conversationObj.get("form");
                // Only a present but empty form sets emptyForm; a missing (null) form takes the
                // else branch and is passed to FormConfig as null.
                if (conversationForm != null && conversationForm.isEmpty()) {
                    DebugFlags.emptyForm = true;
                } else {
                    DebugFlags.emptyForm = false;
                    FormConfig config = new FormConfig(conversationForm);
                    ArrayList<ChatMessage> loadedMessages = (ArrayList<ChatMessage>) config.messages;
                    for (ChatMessage msg: loadedMessages) {
                        // Only messages with meta and whitespace-only text are rewritten, and
                        // msg.text must be non-null here.
                        if (msg.meta != null && msg.text.trim().length() == 0) {
                            String text = "";
                            MessageMeta meta = msg.meta;
                            MessageMeta.InputCard card = meta.inputCard;
                            // An input card wins over suggestions; a card of any other type leaves
                            // the text as the empty string.
                            if (card != null) {
                                String cardType = card.type;
                                if (cardType.equalsIgnoreCase("visitor_name")) {
                                    text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_name);
                                } else if (cardType.equalsIgnoreCase("visitor_email")) {
                                    text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_email);
                                } else if (cardType.equalsIgnoreCase("visitor_phone")) {
                                    text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_phone);
                                } else if (cardType.equalsIgnoreCase("campaign")) {
                                    text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_campaign);
                                }
                            } else if (meta.suggestions != null) {
                                text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_dept);
                            }
                            msg.text = text;
                        }
                    }
                    String type = (String) config.type;
                    // For "conversation" the last loaded message is kept, and an empty message
                    // list throws here and is swallowed by the catch.
                    if (type.equalsIgnoreCase("conversation")) {
                        DebugFlags.lastMessage = loadedMessages.get(loadedMessages.size() - 1);
                    } else {
                        DebugFlags.form = config;
                    }
                }
                // Reached after both the empty-form and filled-form branches, so the callback runs
                // on the handler's thread in either case.
                AppContext.manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ConfigCallback callback = ConfigFetcher.this.callback;
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        } catch (Exception e) {
            boolean debugEnabled = DebugFlags.enabled;
        }
    }

    public interface ConfigCallback {
        void onComplete();
    }
}
