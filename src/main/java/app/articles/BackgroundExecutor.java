// Stand-in for the live-chat SDK's background executor (the SDK is not served by any registry),
// written from its callers: the SDK's worker threads (ChatUtils.executor).
package app.articles;

import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundExecutor {
    public static final ThreadPoolExecutor executor = ChatUtils.executor;

    private BackgroundExecutor() {
    }
}
