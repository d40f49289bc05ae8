// Stand-in for the live-chat SDK's clean-up after a block (the SDK is not served by any
// registry), written from its caller ChatSocketManager: closes the chat screen on display.
package app.articles;

import android.app.Activity;

import com.zoho.livechat.android.ui.activities.ChatActivity;

import app.core.AppContext;

public class ChatCleanupTask implements Runnable {
    public final ChatRepository repository;

    public ChatCleanupTask(ChatRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        Activity current = AppContext.applicationManager.activity;
        if (current instanceof ChatActivity) {
            current.finish();
        }
    }
}
