/*
 * Stops the chat liveness listeners when the system reports that the app's UI has been hidden;
 * every other trim level, configuration changes and low-memory calls do nothing.
 */
package livechat.lifecycle;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.liveness.listeners.LivenessListeners;

import java.util.concurrent.ThreadPoolExecutor;

public class MemoryTrimCallbacks implements ComponentCallbacks2 {
    @Override
    public void onTrimMemory(int level) {
        // Only this exact level matches; other levels, such as TRIM_MEMORY_BACKGROUND, leave the
        // listeners running.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            try {
                LivenessListeners.stop();
            } catch (Exception e) {
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean enabled = DebugFlags.enabled;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
