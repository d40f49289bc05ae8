// Stand-in for the live-chat SDK's shared state (the SDK is not served by any registry), written
// from its callers: the debug switch and what the SDK has loaded in this process.
package app.articles;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DebugFlags {
    /** Debug logging of the SDK; off. */
    public static boolean enabled = false;
    public static boolean debug = false;
    /** Set once the article categories have been fetched. */
    public static boolean categoriesLoaded = false;
    /** Categories whose articles were requested; null is kept as "all". */
    public static final Set<String> requestedCategories = Collections.synchronizedSet(new HashSet<String>());
    /** Categories whose articles were fetched; null is kept as "all". */
    public static final Set<String> fetchedArticleCategories = Collections.synchronizedSet(new HashSet<String>());

    /** The chat server's form or bot message that waits to be shown. */
    public static app.conversation.ChatMessage pendingChatMessage;

    /** The chats that are open now, by chat id. */
    public static final Set<String> activeChatIds = Collections.synchronizedSet(new HashSet<String>());
    /** The chat whose pick-up is awaited. */
    public static String pickupId;
    /** Packets kept while the event channel was closed. */
    public static final java.util.ArrayList<java.util.Hashtable> pendingMessages = new java.util.ArrayList<>();

    /** Set by a "start chat" action: the chat screen starts a new conversation. */
    public static boolean forceAddConversation = false;
    /** A pre-chat introduction waiting to be shown: (form kind, sender name, greeting). */
    public static kotlin.Triple<String, String, String> preChatIntro;
    /** A pre-chat message of the chat server waiting to be shown. */
    public static app.conversation.ChatMessage preChatMessage;

    public static boolean isEnabled = false;
    /** The running uploads of files, by "<chat id>_<client message id>". */
    public static final java.util.Map<String, kotlinx.coroutines.Job> uploadJobs = new java.util.concurrent.ConcurrentHashMap<>();

    /** The department flow of the chat screen, a feature of the portal's configuration. */
    public static final String CHAT_FEATURE = "department_flow";

    private DebugFlags() {
    }

    public static boolean isCategoryLoaded(String categoryId) {
        return fetchedArticleCategories.contains(categoryId == null ? "all" : categoryId);
    }
}
