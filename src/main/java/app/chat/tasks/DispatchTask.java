package app.chat.tasks;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles2.AddBanksDepsQualifier;
import app.chat.tasks.JsBridge.BridgeHost;
import app.chat2.ChatFragment;
import app.chat2.MessagesUtil;
import app.chat2.SyncMessageContinuation;
import app.chat2.SyncMessagesCoroutine;
import app.conversation.ChatMessage;
import app.conversation.ChatSession;
import app.data.NetworkModule;
import app.message.Message2;
import app.message.Message2.MessageStatus;
import app.message.Message2.MessageType;
import app.onboarding.WebViewBridge;
import app.onboarding.WebViewBridge.WebCallback;
import app.coroutines.AppScope;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.time.TimeUtils;
import app.webview.WebBridge;
import app.webview.WebBridge.WebBridgeCallback;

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
     * Held as Object because its real type depends on kind. kind and target must always come from
     * the same constructor, or the casts in run fail.
     */
    public final Object target;
    public final boolean flag;
    public final Object payload;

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

    public DispatchTask(WebBridge webBridge, boolean show, String message) {
        this.kind = 2;
        this.target = webBridge;
        this.flag = show;
        this.payload = message;
    }

    @Override
    public final void run() {
        // Each case casts target and payload without checking. A kind that does not match the
        // stored objects throws ClassCastException.
        switch (this.kind) {
            case 0: {
                JsBridge jsBridge = (JsBridge) this.target;
                boolean show = this.flag;
                String message = (String) this.payload;
                Intrinsics.checkNotNullParameter(jsBridge, "this$0");
                // The host or callback is read when the task runs, not when it is built. If it has
                // been cleared by then, the error is dropped without notice. Cases 2 and 3 do the
                // same.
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
                // The finally block completes completionSource whether the uid check passes, fails
                // or throws, so anything waiting on it always finishes.
                try {
                    // Only the app itself may change its notification delegate.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        // Uses the given context when getApplicationContext returns null.
                        SharedPreferences.Editor editor = (applicationContext == null ? context : applicationContext)
                                .getSharedPreferences("com.google.firebase.messaging", 0).edit();
                        // The initialized marker is written before the delegate call, so it is
                        // recorded even if setting the delegate then throws.
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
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
        }
    }
}
