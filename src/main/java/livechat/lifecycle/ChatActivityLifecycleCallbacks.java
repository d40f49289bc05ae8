/*
 * Application-wide activity lifecycle callbacks that drive the chat helpers through shared static
 * state in ChatDomains, ChatListeners and AppContext.manager. On resume it either calls
 * ChatDomains.show, when the debug flag and all chat conditions hold, or starts the liveness
 * listeners, then reports the screen name for activities that are neither excluded nor mapped to a
 * chat type. On pause it stops liveness and clears the foreground flag only when the screen is not
 * interactive. On destroy it dismisses the shared ChatDomains dialog and removes the activity from
 * the manager's chat-type map and chat table.
 */
package livechat.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.core.AppContext;
import app.liveness.listeners.ChatDomains;
import app.liveness.listeners.LivenessListeners;
import app.state.ChatListeners;
import app.ui.ExcludedActivity;

import com.zoho.livechat.android.operation.SalesIQApplicationManager;

import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;

public class ChatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outstate) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Short-circuits at the first false condition; whenever DebugFlags.enabled is false,
        // LivenessListeners.start runs regardless of the chat checks.
        if (DebugFlags.enabled && ChatDomains.isEnabled() && ChatUtils.isOnline() && ChatUtils.isLoggedIn() && ChatUtils.isChatEnabled()) {
            ChatDomains.show(activity);
        } else {
            LivenessListeners.start();
        }

        // Null both for a null activity and for a class with no entry in manager.chatTypes.
        String chatType = ChatSettings.ChatTypeLookup.getChatType(activity);

        if (!(activity instanceof ExcludedActivity) && chatType == null) {
            try {
                ChatDomains.trackScreen(activity.getClass().getSimpleName());
            } catch (Exception e) {
                // The catch only reads two static fields, so a trackScreen failure does not
                // propagate out of the lifecycle callback.
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean enabled = DebugFlags.enabled;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // isInteractive is false when the screen is off; pausing to another activity with the
            // screen on leaves the foreground flag and listeners as they were.
            if (!powerManager.isInteractive()) {
                ChatListeners.isAppForeground = false;
                try {
                    LivenessListeners.stop();
                } catch (Exception e) {
                    ThreadPoolExecutor executor = ChatUtils.executor;
                    boolean enabled = DebugFlags.enabled;
                }
            }
        } catch (Exception e) {
            ThreadPoolExecutor executor = ChatUtils.executor;
            boolean enabled = DebugFlags.enabled;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            Dialog fxDataDialog = ChatDomains.dialog;
            if (fxDataDialog != null && fxDataDialog.isShowing()) {
                // dialogShown is reset together with the dismiss, so the flag keeps matching the
                // dialog's state.
                ChatDomains.dialog.dismiss();
                ChatDomains.dialogShown = false;
            }
            SalesIQApplicationManager manager = AppContext.manager;
            String canonicalName = activity.getClass().getCanonicalName();
            // Keyed by canonical class name, the same key ChatTypeLookup.getChatType reads on
            // resume.
            manager.chatTypes.remove(canonicalName);
            try {
                // The try keeps a failure in this table lookup from escaping the destroy callback.
                Hashtable<String, Boolean> activityTable = AppContext.manager.y.get(com.zoho.livechat.android.a_2.CHAT);
                if (activityTable != null) {
                    Activity currentActivity = AppContext.manager.activity;
                    // Removal depends on the activity in manager.activity being in the table, not on the
                    // destroyed one.
                    if (currentActivity != null && activityTable.containsKey(currentActivity.getClass().getCanonicalName())) {
                        activityTable.remove(activity.getClass().getCanonicalName());
                    }
                }
            } catch (Exception e) {
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean enabled = DebugFlags.enabled;
            }
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

}
