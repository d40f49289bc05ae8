// Stand-in for the live-chat SDK's chat state holder (the SDK is not served by any registry),
// written from its caller ChatSocketManager.
package app.ui;

import app.articles.ChatRepository;
import app.time.TimeUtils;

public final class ChatContext {
    public static final ChatRepository chatRepository = new ChatRepository();

    private ChatContext() {
    }

    /** The chat server's clock. */
    public static long currentTime() {
        return TimeUtils.getServerTime();
    }
}
