package app.tasks;

import android.os.Bundle;

import com.zoho.livechat.android.ui.activities.ChatActivity;

import app.articles.ChatUtils;
import app.chat.tasks.DispatchTask;
import app.livechat.LiveChatState;

/**
 * The chat screen's start on a worker thread (split out of the merged TaskRunnable, where it was
 * kind 25): reads the extras, looks up the conversation and hands on to the UI thread.
 */
public final class ChatStartTask implements Runnable {
    public final ChatActivity activity;
    public final Bundle extras;

    public ChatStartTask(ChatActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void run() {
        // With null extras the stored fields keep their current values, and the
        // chat check below still runs on whatever chid is already set.
        if (extras != null) {
            // When no chid is passed, "temp_chid" is used.
            activity.x = extras.getString("chid", "temp_chid");
            String question = extras.getString("question", null);
            activity.y = question;
            activity.y = question == null ? null : question;
            String mode = extras.getString("mode", null);
            activity.u = mode;
            // SINGLETASK is matched ignoring case. The launched flag is set only
            // when the current state is exactly FALSE, so a null state leaves it
            // unchanged.
            if (mode != null && mode.equalsIgnoreCase("SINGLETASK")
                    && Boolean.FALSE.equals(LiveChatState.launchState.current())) {
                LiveChatState.setLaunched(true);
            }
        }
        activity.z = ChatUtils.checkChat(activity.x);
        boolean chatEnabled = ChatUtils.isChatEnabled();
        // The UI dispatch is skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new DispatchTask(activity, chatEnabled, extras));
        }
    }
}
