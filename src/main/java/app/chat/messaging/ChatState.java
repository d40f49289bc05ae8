// Stand-in for the live-chat SDK's event channel state (the SDK is not served by any registry),
// written from its callers in ChatSocketManager: whether the channel is connected, the handler of
// the conversation events, and the support events it passes on.
package app.chat.messaging;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import chat.conversations.WmsConversationsEventsHandler;

public class ChatState {
    public static final WmsConversationsEventsHandler conversationsHandler = WmsConversationsEventsHandler.Companion.getInstance();
    public boolean connected;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The support events (mtype 114) that change a conversation. */
    public final Set<String> supportEventModules = new HashSet<>(Arrays.asList(
            "acctranschat", "addsupportrep", "acceptforward", "forwardsupport", "joinsupport",
            "transchat", "reopen", "missed", "updatechatparticipant"));

    /** The channel closed. */
    public void reset() {
        connected = false;
    }
}
