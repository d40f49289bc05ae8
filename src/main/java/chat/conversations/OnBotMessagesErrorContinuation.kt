/*
 * Handles an error from bot message processing, acting only when it is a CancellationException and
 * ignoring any other error.
 */
package chat.conversations

import java.util.Hashtable
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class OnBotMessagesErrorContinuation(
    private val error: Throwable,
    private val sessionIdRef: Ref.ObjectRef<String?>,
    private val handler: WmsConversationsEventsHandler,
    private val messages: List<Hashtable<String, Any?>>,
    private val chatId: String,
    private val isVisible: Boolean,
    private val callbackRef: Ref.ObjectRef<Function0<Unit>?>,
    private val countRef: Ref.IntRef,
) {

    suspend operator fun invoke() {
        if (error is CancellationException) {
            val safeSessionId = sessionIdRef.element
            if (safeSessionId != null) {
                // The stored total is this batch's size plus the prior count in countRef; for
                // example, 3 messages with a prior count of 5 stores 8.
                val currentCount: Int = messages.size + countRef.element
                handler.repository.updateChat(
                    sessionId = safeSessionId,
                    count = currentCount
                )
            }

            // Dispatch runs even when no session ID was set, passing null. Both refs are read at
            // call time, so values assigned after construction are used.
            handler.dispatchMessageTables(
                messages = messages,
                chatID = chatId,
                sessionID = sessionIdRef.element,
                isSessions = isVisible,
                openIncoming = true,
                func = callbackRef.element
            )
        }
    }
}
