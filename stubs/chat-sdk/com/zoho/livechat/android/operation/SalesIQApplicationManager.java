// Stand-in for the live-chat SDK's application manager (the SDK is not served by any registry),
// written from its callers: the application, the main-thread handler and the activity on
// screen, kept up to date from the activity lifecycle.
package com.zoho.livechat.android.operation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class SalesIQApplicationManager implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    /** The main-thread handler. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The resumed activity, or null while none is. */
    public Activity activity;
    /** Chat types of activity classes, by canonical class name. */
    public final Hashtable<String, String> chatTypes = new Hashtable<>();

    public SalesIQApplicationManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Set when the chat asks for a screenshot while one is being taken already. */
    public boolean captureRequested;

    public void setCaptureRequested(boolean requested) {
        captureRequested = requested;
    }

    /** Tells the SDK's screens that the conversations changed (their unread counts). */
    public void notifyConversationsChanged() {
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "refreshchat");
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        activity = resumed;
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (activity == paused) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
    }
}
