/*
 * Gathers five unrelated deferred actions into one Runnable whose constructor fixes a kind and
 * stores a target, a boolean and a payload as untyped fields. Kinds 0, 2 and 3 pass an error flag
 * and message to whatever listener their bridge holds when the task runs. Kind 1 updates the
 * system notification delegate and completes its TaskCompletionSource in every outcome. Kind 4
 * looks at the activity's conversation, the pre-chat state held in DebugFlags and several
 * ChatUtils settings to choose between the conversation list, a PreChatFormFragment and a
 * ChatFragment, and it may first create a temporary conversation and seed its opening messages.
 */
package app.chat.tasks;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles2.PreChatFormFragment;
import app.chat.tasks.JsBridge.BridgeHost;
import app.chat2.ChatFragment;
import app.chat2.MessagesUtil;
import app.chat2.SyncMessageContinuation;
import app.chat2.SyncMessagesCoroutine;
import app.conversation.ChatMessage;
import app.conversation.ChatSession;
import app.data.NetworkModule;
import app.message.Message;
import app.message.Message.MessageStatus;
import app.message.Message.MessageType;
import app.onboarding.WebViewBridge;
import app.onboarding.WebViewBridge.WebCallback;
import app.coroutines.AppScope;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.time.TimeUtils;
import app.webview.WebBridge;
import app.webview.WebBridge.WebBridgeCallback;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

/**
 * Each constructor sets kind, and run casts target and payload to the types that constructor took.
 * Kind 0 is JsBridge, 1 is Context with TaskCompletionSource, 2 is WebBridge, 3 is WebViewBridge, and
 * 4 is ChatActivity with Bundle.
 */
public final class DispatchTask implements Runnable {

    /** Selects which branch {@link #run()} takes; fixed by the constructor used. */
    public final int kind;
    /**
     * Its runtime type must match the kind, or the cast in run throws ClassCastException.
     */
    public final Object target;
    /**
     * Its meaning depends on kind: the show flag for errors, the enable flag for the delegate, or
     * actAsRefActivity for the chat activity.
     */
    public final boolean flag;
    /**
     * Cast in run to a String, a TaskCompletionSource or a Bundle, depending on kind.
     */
    public final Object payload;

    /**
     * The completion source is finished by run whether or not the delegate change succeeds.
     */
    public DispatchTask(Context context, boolean enabled, TaskCompletionSource completionSource) {
        this.kind = 1;
        this.target = context;
        this.flag = enabled;
        this.payload = completionSource;
    }

    public DispatchTask(JsBridge jsBridge, boolean show, String message) {
        this.kind = 0;
        this.target = jsBridge;
        this.flag = show;
        this.payload = message;
    }

    public DispatchTask(WebViewBridge webViewBridge, boolean show, String message) {
        this.kind = 3;
        this.target = webViewBridge;
        this.flag = show;
        this.payload = message;
    }

    public DispatchTask(ChatActivity chatActivity, boolean actAsRefActivity, Bundle savedInstanceState) {
        this.kind = 4;
        this.target = chatActivity;
        this.flag = actAsRefActivity;
        this.payload = savedInstanceState;
    }

    public DispatchTask(WebBridge webBridge, boolean show, String message) {
        this.kind = 2;
        this.target = webBridge;
        this.flag = show;
        this.payload = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                JsBridge jsBridge = (JsBridge) this.target;
                boolean show = this.flag;
                String message = (String) this.payload;
                Intrinsics.checkNotNullParameter(jsBridge, "this$0");
                // The host is read at run time, so a bridge with no host attached drops the error
                // instead of failing.
                BridgeHost bridgeHost = jsBridge.host;
                if (bridgeHost != null) {
                    bridgeHost.showError(show, message);
                    break;
                }
                break;
            }
            case 1: {
                Context context = (Context) this.target;
                boolean enabled = this.flag;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.payload;
                // The finally block completes completionSource even when a system call below
                // throws; trySetResult returns false rather than throwing if the source is already
                // complete.
                try {
                    // Only the app itself may change its notification delegate.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        // Uses the given context when getApplicationContext returns null. The
                        // initialized marker is written before the delegate changes, and apply
                        // writes it asynchronously.
                        SharedPreferences.Editor editor = (applicationContext == null ? context : applicationContext)
                                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                        // Enabling sets the delegate whatever it was before. Disabling clears it
                        // only when the current delegate is that same package, so a delegate
                        // pointing elsewhere is left alone.
                        if (enabled) {
                            notificationManager.setNotificationDelegate("com.google.android.gms");
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            notificationManager.setNotificationDelegate(null);
                        }
                    }
                } finally {
                    completionSource.trySetResult(null);
                }
                break;
            }
            case 2: {
                WebBridge webBridge = (WebBridge) this.target;
                boolean show2 = this.flag;
                String message2 = (String) this.payload;
                Intrinsics.checkNotNullParameter(webBridge, "this$0");
                WebBridgeCallback webBridgeCallback = webBridge.listener;
                if (webBridgeCallback != null) {
                    webBridgeCallback.onError(show2, message2);
                    break;
                }
                break;
            }
            case 3: {
                WebViewBridge webViewBridge = (WebViewBridge) this.target;
                boolean show3 = this.flag;
                String message3 = (String) this.payload;
                Intrinsics.checkNotNullParameter(webViewBridge, "this$0");
                WebCallback webCallback = webViewBridge.callback;
                if (webCallback != null) {
                    webCallback.onError(show3, message3);
                    break;
                }
                break;
            }
            default: {
                ChatActivity chatActivity = (ChatActivity) this.target;
                boolean actAsRefActivity = this.flag;
                Bundle savedInstanceState = (Bundle) this.payload;
                int i = ChatActivity.A;
                // Throws NullPointerException when target is null, before any activity state is
                // touched.
                Objects.requireNonNull(chatActivity);
                // Without actAsRefActivity, every conversation and pre-chat check is skipped and
                // the chat fragment is shown at once.
                if (!actAsRefActivity) {
                    chatActivity.progressView.setVisibility(View.GONE);
                    chatActivity.showFragment(savedInstanceState, new ChatFragment());
                    break;
                } else {
                    // Pre-chat state is global and read from DebugFlags. Judging by its use below,
                    // the Triple's first element is compared with "general", the second is a
                    // fallback sender name and the third is the greeting text.
                    Triple preChatIntro = DebugFlags.preChatIntro;
                    ChatMessage chatMessage = DebugFlags.preChatMessage;
                    boolean reopenDisabled = !ChatUtils.isReopenEnabled();
                    ChatSession currentConversation = chatActivity.conversation;
                    boolean closed;
                    boolean active;
                    // Status codes as tested here: 4 counts as closed and 2 as active. With no
                    // conversation, both are false.
                    if (currentConversation != null) {
                        closed = currentConversation.status == 4;
                        active = currentConversation.status == 2;
                    } else {
                        closed = false;
                        active = false;
                    }
                    // The chat path is taken when the conversation is active, when it is closed
                    // and reopen is enabled, when any pre-chat data is pending, or when
                    // forceAddConversation is set; otherwise the conversation list opens. Example:
                    // status 4 with reopen disabled and no pre-chat data gives closed true and
                    // reopenDisabled true, so !(!closed || reopenDisabled) is false, every test
                    // fails and the list opens.
                    if (active || !(!closed || reopenDisabled) || preChatIntro != null || chatMessage != null || DebugFlags.forceAddConversation) {
                        // The else branch is taken only when preChatIntro is non-null with first
                        // element "general" ignoring case, forceAddConversation is false, and
                        // either there is no conversation or conversations are enabled. Every
                        // other case goes straight to chat through this block.
                        if ((currentConversation != null && !ChatUtils.isConversationEnabled()) || preChatIntro == null || !"general".equalsIgnoreCase((String) preChatIntro.getFirst()) || DebugFlags.forceAddConversation) {
                            // With conversations disabled, this whole block is skipped and only
                            // the progress view and chat fragment are handled.
                            if (ChatUtils.isConversationEnabled()) {
                                // A missing conversation is replaced by a new ChatSession built
                                // from a random UUID, the literal "temp_chid", the current time
                                // and status 1.
                                if (chatActivity.conversation == null) {
                                    String conversationId = UUID.randomUUID().toString();
                                    Long createdAt = TimeUtils.currentTime();
                                    chatActivity.conversation = new ChatSession(conversationId, "temp_chid", null, createdAt.longValue(), 1);
                                }
                                ChatSession chatSession = chatActivity.conversation;
                                // The activity's question is copied onto the session on every
                                // pass, replacing any earlier value, null included.
                                chatSession.question = chatActivity.question;
                                boolean hasPreChat = ChatUtils.isPreChatMessageEnabled(chatMessage) || ChatUtils.isPreChatFormEnabled(preChatIntro);
                                // forceAddConversation works as a one-shot: it is cleared here, so
                                // a later dispatch adds the conversation again only if the flag is
                                // set again or pre-chat is enabled.
                                if (DebugFlags.forceAddConversation || hasPreChat) {
                                    DebugFlags.forceAddConversation = false;
                                    ChatUtils.addConversation(chatActivity.conversation);
                                }
                                boolean questionDisabled = ChatUtils.isQuestionDisabled();
                                // Question and intro messages are written only when neither a
                                // pre-chat message nor a pre-chat form is enabled and questions
                                // are not disabled.
                                if (!hasPreChat && !questionDisabled) {
                                    long timestamp = TimeUtils.currentTime();
                                    com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(chatActivity.conversation);
                                    // The visitor's question becomes a Question message marked
                                    // Sent, stamped with timestamp and authored by the visitor's
                                    // id and name.
                                    Message message2 = MessagesUtil.createMessage(chatActivity.conversation, chatSession.question, timestamp, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), null, MessageType.Question, MessageStatus.Sent);
                                    if (message2 != null) {
                                        MessagesUtil.syncMessageAsync(message2, null, false);
                                    }
                                    // A pending pre-chat message takes priority over the pre-chat
                                    // intro; only one of the two is turned into messages.
                                    if (chatMessage != null) {
                                        ChatUtils.setFormShown();
                                        ChatSession chatSession2 = chatActivity.conversation;
                                        // The intro gets a time one step after the question's, for
                                        // example 1001 when the question was stamped 1000.
                                        long introTime = timestamp + 1;
                                        boolean botAttender = false;
                                        String conversationDetails = null;
                                        String name = null;
                                        // Only a status-5 conversation supplies its attender's id,
                                        // name and bot flag. Any other status leaves the author id
                                        // at "form_sender" and the name taken from the message's
                                        // displayName.
                                        if (chatSession2.status == 5) {
                                            String name2 = chatSession2.attenderName;
                                            botAttender = chatSession2.botAttender;
                                            conversationDetails = chatSession2.attenderId;
                                            name = name2;
                                        }
                                        // Blank or null values fall back in turn: the author id to
                                        // "form_sender", and the author name to
                                        // chatMessage.displayName and then to the localized
                                        // introduction name.
                                        String authorId = (conversationDetails == null || conversationDetails.trim().isEmpty()) ? "form_sender" : conversationDetails;
                                        String authorName = (name == null || name.trim().isEmpty()) ? chatMessage.displayName : name;
                                        Message message3 = MessagesUtil.createMessage(chatActivity.conversation, chatMessage.text, introTime, authorId, (authorName == null || authorName.trim().isEmpty()) ? chatActivity.getString(R.string.livechat_messages_prechatform_introduction_name) : authorName, null, MessageType.Text, MessageStatus.Sent);
                                        // Each copy step is skipped when its input is null, so a
                                        // null message3 leaves nothing to sync, and the form meta
                                        // is applied only when buildFormMessage returns one.
                                        Message.Meta metaBuildFormMessage = MessagesUtil.buildFormMessage(chatMessage.meta);
                                        Message messageCopyWithMeta = message3;
                                        if (message3 != null) {
                                            messageCopyWithMeta = Message.copyWithIsBot(message3, botAttender);
                                        }
                                        Message message4 = messageCopyWithMeta;
                                        if (messageCopyWithMeta != null) {
                                            message4 = messageCopyWithMeta;
                                            if (metaBuildFormMessage != null) {
                                                message4 = Message.copyWithMeta(messageCopyWithMeta, metaBuildFormMessage);
                                            }
                                        }
                                        if (message4 != null) {
                                            MessagesUtil.syncMessageAsync(message4, 3L, true);
                                        }
                                    } else if (preChatIntro != null) {
                                        ChatUtils.setFormShown();
                                        ChatSession chatSession3 = chatActivity.conversation;
                                        long introTime = timestamp + 1;
                                        boolean botAttender = false;
                                        String name3 = null;
                                        String profileName = null;
                                        if (chatSession3.status == 5) {
                                            String profileName2 = chatSession3.attenderName;
                                            botAttender = chatSession3.botAttender;
                                            profileName = chatSession3.attenderId;
                                            name3 = profileName2;
                                        }
                                        String senderId = (profileName == null || profileName.trim().isEmpty()) ? "form_sender" : profileName;
                                        // The sender name falls back from the attender name to the
                                        // Triple's second element and then to the localized
                                        // introduction name.
                                        if (name3 == null || name3.trim().isEmpty()) {
                                            name3 = (String) preChatIntro.getSecond();
                                        }
                                        if (name3 == null || name3.trim().isEmpty()) {
                                            name3 = chatActivity.getString(R.string.livechat_messages_prechatform_introduction_name);
                                        }
                                        // The inline form's meta comes from turning the JSON
                                        // object {"hide_input": true} into a Message.Meta through
                                        // the shared Gson instance.
                                        JsonObject hideInput = new JsonObject();
                                        hideInput.addProperty("hide_input", Boolean.TRUE);
                                        Message.Meta meta = NetworkModule.gson.fromJson(hideInput, Message.Meta.class);
                                        // The Triple's third element must be non-null, because it
                                        // is trimmed before the blank check. A blank value is
                                        // replaced by the localized greeting.
                                        Message message5 = MessagesUtil.createMessage(chatActivity.conversation, ((String) preChatIntro.getThird()).trim().isEmpty() ? chatActivity.getString(R.string.livechat_messages_prechatform_introduction_greeting_message) : (String) preChatIntro.getThird(), introTime, senderId, name3, null, MessageType.Text, MessageStatus.Sent);
                                        Message message6 = message5 != null ? Message.copyWithIsBot(message5, botAttender) : message5;
                                        ArrayList<Message> arrayList = new ArrayList<>();
                                        if (message6 != null) {
                                            arrayList.add(message6);
                                        }
                                        // The inline form message is stamped introTime + 1, one
                                        // step after the greeting, for example 1002 when the
                                        // question was at 1000.
                                        Message message7 = MessagesUtil.createMessage(chatActivity.conversation, chatActivity.getString(R.string.livechat_messages_prechatform_inline_message), introTime + 1, senderId, name3, null, MessageType.InlineForm, MessageStatus.Sent);
                                        Message messageCopyWithMeta2 = message7;
                                        if (message7 != null) {
                                            messageCopyWithMeta2 = message7;
                                            if (meta != null) {
                                                messageCopyWithMeta2 = Message.copyWithMeta(message7, meta);
                                            }
                                        }
                                        if (messageCopyWithMeta2 != null) {
                                            arrayList.add(messageCopyWithMeta2);
                                        }
                                        // The greeting and the form are synced together in one
                                        // coroutine launched on AppScope.scope, and only when at
                                        // least one of them was created.
                                        if (!arrayList.isEmpty()) {
                                            AppScope appScope = AppScope.INSTANCE;
                                            kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncMessagesCoroutine(3L, arrayList));
                                        }
                                    }
                                }
                                // Runs on every path through the conversations-enabled block,
                                // after any messages have been built.
                                ChatUtils.resetPreChat();
                            }
                            // The enabled and disabled cases both end by hiding progress and
                            // showing a ChatFragment.
                            chatActivity.progressView.setVisibility(View.GONE);
                            chatActivity.showFragment(savedInstanceState, new ChatFragment());
                            break;
                        } else {
                            boolean preChatEnabled = ChatUtils.isPreChatFormEnabled(preChatIntro);
                            // A placeholder conversation is created here only when none exists,
                            // the form is enabled, questions are allowed and conversations are
                            // enabled. Any question is then stored, synced and sent with status
                            // Sending, unlike the Sent status used in the branch above.
                            if (chatActivity.conversation == null && preChatEnabled && !ChatUtils.isQuestionDisabled() && ChatUtils.isConversationEnabled()) {
                                String conversationId = UUID.randomUUID().toString();
                                Long createdAt = TimeUtils.currentTime();
                                chatActivity.conversation = new ChatSession(conversationId, "temp_chid", null, createdAt.longValue(), 1);
                                if (chatActivity.question != null) {
                                    ChatSession chatSession4 = chatActivity.conversation;
                                    chatSession4.question = chatActivity.question;
                                    com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(chatSession4);
                                    ChatSession chatSession5 = chatActivity.conversation;
                                    long sentAt = TimeUtils.currentTime();
                                    Message message8 = MessagesUtil.createMessage(chatSession5, chatSession5.question, sentAt, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), null, MessageType.Question, MessageStatus.Sending);
                                    if (message8 != null) {
                                        MessagesUtil.syncMessageAsync(message8, null, false);
                                    }
                                }
                            }
                            chatActivity.progressView.setVisibility(View.GONE);
                            // With no enabled form and neither intent extra, PreChatFormFragment
                            // is shown instead of the chat fragment.
                            if (!preChatEnabled && !chatActivity.getIntent().hasExtra("is_intelligent_trigger") && !chatActivity.getIntent().hasExtra("can_skip_pre_chat_form")) {
                                chatActivity.showFragment(savedInstanceState, new PreChatFormFragment());
                                break;
                            } else {
                                // When the form is enabled, forceAddConversation is cleared and
                                // the conversation, new or existing, is added; it is synced again
                                // only if the activity has a question.
                                if (preChatEnabled) {
                                    DebugFlags.forceAddConversation = false;
                                    ChatSession chatSession6 = chatActivity.conversation;
                                    if (chatSession6 != null) {
                                        ChatUtils.addConversation(chatSession6);
                                        if (chatActivity.question != null) {
                                            com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(chatActivity.conversation);
                                        }
                                    }
                                }
                                // Reached when the form is enabled or when either intent extra is
                                // present.
                                chatActivity.showFragment(savedInstanceState, new ChatFragment());
                                break;
                            }
                        }
                    } else {
                        // When the conversation is neither active nor reopenable and no pre-chat
                        // data is pending, the activity hands off to the conversation list and no
                        // fragment is shown.
                        ChatUtils.openConversationList(chatActivity);
                        break;
                    }
                }
            }
        }
    }
}
