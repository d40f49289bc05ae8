/*
 * Runs on its own thread to POST a visitor's feedback text and rating for one conversation to the
 * chat server, building the URL from the server base, the visitor id and the conversation id. The
 * non-empty fields go into a map that is written through NullChecks.writeForm to the connection's
 * output stream. A 204 reply launches a coroutine that marks that conversation's Feedback message
 * as Sent, while any other reply has its error stream read. Every exception is caught inside run,
 * so nothing reaches the thread's caller.
 */
package app.api.errors;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.chat2.MessagesUtil;
import app.chat2.UpdateMessageStatusCoroutine;
import app.core.AppContext;
import app.coroutines.AppScope;
import app.message.Message;
import app.ui.util.NullChecks;
import kotlin.jvm.internal.Intrinsics;
import chat2.ServerConfig;
import kotlinx.coroutines.BuildersKt;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

// Posts the visitor's feedback for a conversation and marks the feedback message as sent on success.
public class FeedbackSender extends Thread {
    public String conversationId;
    public String feedback;
    public String rating;
    public String sessionId;

    /**
     * Arguments arrive in the order session id, conversation id, feedback, rating; since all four
     * are Strings, swapping two compiles but sends wrong values.
     */
    public FeedbackSender(String str, String str2, String str3, String str4) {
        this.sessionId = str;
        this.conversationId = str2;
        this.feedback = str3;
        this.rating = str4;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // A null conversation id ends the run before any connection is opened, since the URL
            // path needs it.
            if (this.conversationId == null) {
                return;
            }
            // %1$s takes the visitor id and %2$s the conversation id, so visitor "v1" and
            // conversation "c9" give a path ending "/visitor/v2/v1/conversations/c9/feedback".
            URL url = new URL(ServerConfig.getServerUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/feedback", ChatUtils.getVisitorId(), this.conversationId));
            boolean debugEnabled = DebugFlags.enabled;
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.addRequestProperty("X-SIQ-Channel", "android");
            httpURLConnection.addRequestProperty("Content-Type", "application/json");
            ThreadPoolExecutor threadPoolExecutor = ChatUtils.executor;
            httpURLConnection.setRequestProperty("X-Mobilisten-Version-Name", "5.1.0");
            httpURLConnection.setRequestProperty("X-Mobilisten-Platform", ChatUtils.getPlatform());
            HashMap hashMap = new HashMap();
            String str = this.feedback;
            // Null or empty fields are left out of the map; with both empty, an empty map is still
            // written.
            if (str != null && str.length() > 0) {
                hashMap.put("feedback", this.feedback);
            }
            String str2 = this.rating;
            if (str2 != null && str2.length() > 0) {
                hashMap.put("rating", this.rating);
            }
            NullChecks.writeForm(httpURLConnection.getOutputStream(), hashMap);
            // Only 204 counts as success; a 200 reply takes the error branch and leaves the
            // message status unchanged.
            if (httpURLConnection.getResponseCode() == 204) {
                try {
                    String str3 = this.conversationId;
                    Message.MessageType messageType = Message.MessageType.Feedback;
                    Message.MessageStatus messageStatus = Message.MessageStatus.Sent;
                    MessagesUtil messagesUtil = MessagesUtil.INSTANCE;
                    Intrinsics.checkNotNullParameter(str3, "conversationId");
                    Intrinsics.checkNotNullParameter(messageType, "messageType");
                    Intrinsics.checkNotNullParameter(messageStatus, "status");
                    AppScope appScope = AppScope.INSTANCE;
                    // The update runs in AppScope.scope, so run may return before the message is
                    // marked Sent.
                    BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateMessageStatusCoroutine(str3, messageType, messageStatus, null));
                    ChatUtils.getChatSession(this.sessionId);
                    AppContext.INSTANCE.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            String str4 = AppContext.ChatSupportSession.TAG;
                        }
                    });
                } catch (Exception unused) {
                    // This inner catch keeps a failure in the status update from reaching the
                    // outer catch.
                    boolean debugOnError = DebugFlags.enabled;
                }
            } else {
                NullChecks.readErrorStream(httpURLConnection.getErrorStream());
            }
        } catch (Exception e) {
            ThreadPoolExecutor threadPoolExecutor2 = ChatUtils.executor;
            boolean debugOnFailure = DebugFlags.enabled;
        }
    }
}
