/*
 * Sends a visitor's chat message to the chat server on its own thread and applies the server's
 * reply to the local conversation. run builds a GET URL from the visitor id, the encoded text and
 * optional JSON meta. It marks the stored message Sent on HTTP 200 and Failure otherwise, then
 * reads the reply. A string reply of "context_completed" resets the prechat and reports onError to
 * the listener on the main handler. A map reply updates sync data and may turn a form or
 * department prompt into a follow-up Message that is stored asynchronously. The public meta and
 * listener fields are read during run, so set them before start().
 */
package app.chat.messaging;

import app.core.AppContext;
import app.articles.ChatUtils;
import app.articles.ConversationRepository;
import app.articles.DebugFlags;
import app.chat2.GetLastMessageCoroutine;
import app.chat2.MessagesUtil;
import app.conversation.AgentStatus;
import app.conversation.ChatMessage;
import app.conversation.ChatSession;
import app.conversation.MessageMeta;
import app.json.JsonConverter;
import app.listener.SessionListener;
import app.message.Message;
import app.time.TimeUtils;
import app.ui.util.NullChecks;

import chat2.ServerConfig;

import com.tokoko.and.R;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;

public class SendMessageThread extends Thread {
    public ChatSession conversation;
    public String visitorId;
    public String message;
    public String conversationId;
    public SessionListener listener;
    public Hashtable meta;

    /**
     * cid is kept as conversationId and later passed as the second argument to
     * MessagesUtil.updateMessageStatus, next to conversation.conversationId, to pick the stored
     * message whose status changes.
     */
    public SendMessageThread(ChatSession conversation, String visitorId, String message, String cid) {
        this.conversation = conversation;
        this.visitorId = visitorId;
        this.message = message;
        this.conversationId = cid;
    }

    @Override
    public void run() {
        // If visitorId or message is null, run returns at once with no request and no status
        // change.
        if(visitorId!=null && message!=null) {
            // Status given to the follow-up message built from the reply; nothing reassigns it, so
            // that message is always created as Sent.
            Message.MessageStatus statusText = Message.MessageStatus.Sent;
            // Set to true as soon as the 200 arrives, so the catch block does not mark an
            // already-sent message Failure when parsing or syncing throws later.
            boolean sent = false;
            try {
                // The visitor id is concatenated as is, while the text is form-encoded as UTF-8;
                // for example "hi there?" becomes "hi+there%3F".
                String requestURL = ServerConfig.getBaseUrl()+"/"+ChatUtils.getSessionPath()+"/sendmessage.ls?avuid="+visitorId+"&msg="+ URLEncoder.encode(message, "UTF-8");

                if (meta != null) {
                    // The meta table is serialized to a JSON string, form-encoded, and appended as
                    // a second query parameter.
                    requestURL = requestURL + "&meta=" + URLEncoder.encode(JsonConverter.toJsonString(meta), "UTF-8");
                }

                if(DebugFlags.enabled) {

                }

                URL url = new URL(requestURL);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                ChatUtils.applyHeaders(con);
                // Both the connect and the read timeout are 30 seconds; hitting either one throws
                // into the catch block.
                con.setConnectTimeout(30 * 1000);
                con.setReadTimeout(30 * 1000);
                con.setInstanceFollowRedirects(true);
                // Any status other than 200 marks the message Failure, and so does an exception
                // before the 200 (a timeout); one after it leaves the message Sent.
                int status = con.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    MessagesUtil.updateMessageStatus(conversation.conversationId, conversationId, Message.MessageStatus.Sent);
                    sent = true;
                    String response = NullChecks.readStream(con.getInputStream());

                    // The body must be a JSON array whose first element is a map. An empty array
                    // or any other shape throws a runtime exception, which is caught and leaves
                    // the message Sent.
                    ArrayList objects = (ArrayList) JsonConverter.parseJson(response);
                    Hashtable responseObject = (Hashtable) objects.get(0);
                    Object value = responseObject.get("objString");
                    // A non-string objString is cast to a map. Its "mtime", if present, becomes
                    // the conversation's lastSyncTime, and messageCount goes up by one per
                    // accepted send.
                    if(!(value instanceof String)){
                        Hashtable v = (Hashtable) value;
                        if(v.containsKey("mtime")){
                            if(conversation != null){
                                conversation.lastSyncTime = ChatUtils.toLong(v.get("mtime"));
                            }
                        }

                        if(conversation!=null){
                            conversation.messageCount++;
                        }
                    }
                    if(conversation!=null){
                        // Refreshes lastMessage by running GetLastMessageCoroutine with
                        // runBlocking, so this thread waits for that lookup before the
                        // conversation is synced on the next line.
                        conversation.lastMessage = (Message) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new GetLastMessageCoroutine(conversation.chatId, conversation.conversationId));
                    }
                    com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(conversation);
                    if(value instanceof String){
                        // Compared ignoring case. If the conversation has no department yet, it
                        // takes the first entry from getDepartments(false, null) and is synced
                        // again; with an empty list it stays unset. Otherwise the pending chat
                        // message is cleared.
                        if("context_completed".equalsIgnoreCase(""+value)) {

                            if (conversation != null && conversation.departmentId == null) {
                                ArrayList<AgentStatus> depts = ConversationRepository.getDepartments(false, null);
                                if (depts.size() > 0) {
                                    final AgentStatus dept = depts.get(0);
                                    conversation.departmentId = dept.id;
                                    conversation.departmentName = dept.name;
                                    com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(conversation);
                                }
                            } else {
                                DebugFlags.pendingChatMessage = null;
                            }

                            ChatUtils.resetPrechat();
                            // listener is read when the Runnable runs on the handler's thread, not
                            // when it is posted, so a listener set in between is still called.
                            AppContext.instance.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null){
                                        listener.onError(conversation.conversationId);
                                    }
                                }
                            });
                        }
                    } else {
                        responseObject = (Hashtable) value;
                        // A map that carries "errorMessage" is dropped here: pendingChatMessage is
                        // left alone and no follow-up message is created.
                        if(!responseObject.containsKey("errorMessage")) {
                            ChatMessage ch = new ChatMessage(responseObject);
                            // A reply with meta but blank text gets a localized prompt. The prompt
                            // is chosen from the input card type, matched ignoring case
                            // (visitor_name, visitor_email, visitor_phone, campaign). When there
                            // is no input card but suggestions are present, the department prompt
                            // is used. An unmatched type leaves the text empty.
                            if (ch.meta != null && ch.text.trim().length() == 0) {
                                String text = "";
                                MessageMeta meta = ch.meta;
                                if (meta.inputCard != null) {
                                    String type = meta.inputCard.type;
                                    if (type.equalsIgnoreCase("visitor_name")) {
                                        text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_name);
                                    } else if (type.equalsIgnoreCase("visitor_email")) {
                                        text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_email);
                                    } else if (type.equalsIgnoreCase("visitor_phone")) {
                                        text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_phone);
                                    } else if (type.equalsIgnoreCase("campaign")) {
                                        text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_campaign);
                                    }
                                } else if (meta.suggestions != null) {
                                    text = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_conversation_dept);
                                }

                                ch.text = text;
                            }
                            // Publishes the parsed reply through the shared DebugFlags field
                            // before the follow-up message is built.
                            DebugFlags.pendingChatMessage = ch;
                            Message lastMessage = null;
                            ch.toString();

                            String sender = null, displayName = null;
                            boolean isBot = false;
                            // Only status 5 takes the sender, name and bot flag from the attender.
                            // In every other case the sender becomes "form_sender", and the name
                            // comes from the reply or else from the localized introduction name.
                            if (conversation.status == 5) {
                                sender = conversation.attenderId;
                                displayName = conversation.attenderName;
                                isBot = conversation.isBot;
                            }

                            if (sender == null || sender.trim().isEmpty()) {
                                sender = "form_sender";
                            }
                            if (displayName == null || displayName.trim().isEmpty()) {
                                displayName = ch.displayName;
                            }
                            if (displayName == null || displayName.trim().isEmpty()) {
                                displayName = MobilistenInitProvider.application().getString(R.string.livechat_messages_prechatform_introduction_name);
                            }

                            long ts;
                            // The reply's mtime is used as the message time when present;
                            // otherwise the current time from TimeUtils.now() is used.
                            if (responseObject.get("mtime") != null) {
                                ts = ChatUtils.toLong(responseObject.get("mtime"));
                            } else {
                                ts = TimeUtils.now();
                            }

                            MessageMeta meta = ch.meta;
                            // A reply without meta ends here: pendingChatMessage is set, but no
                            // follow-up message is stored.
                            if (meta != null) {
                                Message.Meta storageMeta = null;
                                // Fetches departments, passing true when status is 5 or 6. If
                                // departmentName is already set, the listener is told about the
                                // department whose name matches ignoring case, and no message is
                                // created. Otherwise, two or more departments produce a form
                                // message to choose from. Exactly one is assigned directly and
                                // reported, and zero does nothing.
                                if (meta.suggestions != null) {
                                    ArrayList<AgentStatus> depts = ConversationRepository.getDepartments(conversation.status == 5 || conversation.status == 6, null);
                                    if (conversation != null && conversation.departmentName != null) {
                                        for (int i = 0; i < depts.size(); i++) {
                                            final AgentStatus dept = depts.get(i);
                                            if (dept.name.equalsIgnoreCase(conversation.departmentName)) {
                                                AppContext.instance.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if(listener != null){
                                                            listener.onSessionConfigured(dept, conversation.conversationId);
                                                        }
                                                    }
                                                });
                                                // Stops at the first department whose name matches,
                                                // so at most one onSessionConfigured is posted.
                                                break;
                                            }
                                        }
                                    } else if (depts.size() > 1) {
                                        // user has to chose from this list
                                        lastMessage = MessagesUtil.createMessage(conversation, ch.text, ts, sender, displayName, null, Message.MessageType.Text, statusText);
                                        lastMessage = Message.copyWithIsBot(lastMessage, isBot);
                                        // The form meta built from the reply is flagged as a form
                                        // message before it is attached to lastMessage below.
                                        storageMeta = Message.Meta.copyWithIsFormMessage(MessagesUtil.buildFormMessage(meta), true);
                                    } else if (depts.size() == 1) {
                                        final AgentStatus dept = depts.get(0);
                                        conversation.departmentId = dept.id;
                                        conversation.departmentName = dept.name;
                                        com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(conversation);

                                        AppContext.instance.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(listener != null){
                                                    listener.onSessionConfigured(dept, conversation.conversationId);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Meta without suggestions always yields a text message,
                                    // created with "" rather than null as the sixth argument. The
                                    // form flag is applied only when buildFormMessage returns
                                    // non-null.
                                    lastMessage = MessagesUtil.createMessage(conversation, ch.text, ts, sender, displayName, "", Message.MessageType.Text, statusText);
                                    lastMessage = Message.copyWithIsBot(lastMessage, isBot);
                                    storageMeta = MessagesUtil.buildFormMessage(meta);
                                    if (storageMeta != null) {
                                        storageMeta = Message.Meta.copyWithIsFormMessage(storageMeta, true);
                                    }
                                }
                                // lastMessage is still null after a department match or
                                // single-department assignment, so those paths store nothing.
                                if (lastMessage != null) {
                                    if (storageMeta != null) {
                                        lastMessage = Message.copyWithMeta(lastMessage, storageMeta);
                                    }
                                    // Stores the follow-up message asynchronously, passing 3L and
                                    // true as the remaining arguments.
                                    MessagesUtil.syncMessageAsync(lastMessage, 3L, true);
                                }
                            }
                        }
                    }
                } else {
                    // Any non-200 code marks the message Failure without reading the body or
                    // calling the listener.
                    MessagesUtil.updateMessageStatus(conversation.conversationId, conversationId, Message.MessageStatus.Failure);
                }

            } catch (Exception e) {
                // An exception ends the run without a listener callback; before the 200 it marks the message Failure.
                if (!sent && conversation != null) MessagesUtil.updateMessageStatus(conversation.conversationId, conversationId, Message.MessageStatus.Failure);
                ThreadPoolExecutor executor = ChatUtils.executor;
                if (DebugFlags.enabled) {

                }
            }
        }
    }
}
