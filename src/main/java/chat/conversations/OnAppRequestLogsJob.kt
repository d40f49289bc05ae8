// Stand-in for the live-chat SDK's handling of an operator's custom message (the SDK is not
// served by any registry), written from its caller ChatSocketManager ("sendcusmsg" events):
// the operator's message is stored and shown like a text message of its chat.
package chat.conversations

import kotlinx.coroutines.CoroutineScope
import java.util.Hashtable

class OnAppRequestLogsJob(
    private val msg: Hashtable<String, Any?>,
    private val handler: WmsConversationsEventsHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handler.handleProactiveMessage(msg)
}
