/*
 * Runs on the manager's handler thread and stores the latest availability in DebugFlags.cached
 * only when it differs from the cached value or nothing is cached yet. The first run therefore
 * always stores its value, and a repeat with the same flag changes nothing.
 */
package app.api.errors;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import core.AppContext;

import com.zoho.livechat.android.operation.SalesIQApplicationManager;

import java.util.concurrent.ThreadPoolExecutor;

public final class StatusUpdater implements Runnable {
    public final boolean online;

    public StatusUpdater(boolean online) {
        this.online = online;
    }

    @Override
    public void run() {
        Boolean cached = DebugFlags.cached;
        try {
            // The null check must come first, because the comparison unboxes cached.
            if (cached == null || online != cached) {
                // Both branches only read the shared executor and application manager
                if (online) {
                    ThreadPoolExecutor executor = ChatUtils.executor;
                    SalesIQApplicationManager manager = AppContext.manager;
                } else {
                    ThreadPoolExecutor executor = ChatUtils.executor;
                    SalesIQApplicationManager manager = AppContext.manager;
                }
                DebugFlags.cached = online;
            }
        } catch (Exception e) {
            ThreadPoolExecutor executor = ChatUtils.executor;
            boolean enabled = DebugFlags.enabled;
        }
    }
}
