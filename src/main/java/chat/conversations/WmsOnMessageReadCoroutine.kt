/*
 * Marks one message as read while holding the shared messages mutex: it takes the chat id and
 * message uid from the payload's msg table, updates the stored read status when both are valid,
 * and then sends a refresh broadcast for that chat.
 */
package chat.conversations

import app.articles.ChatUtils
import app.ui.util.NullChecks
import app.coroutines.AppScope
import kotlinx.coroutines.CoroutineScope
import java.util.Hashtable
import kotlinx.coroutines.sync.withLock

class WmsOnMessageReadCoroutine(
    private val payload: Hashtable<String, Any?>,
    private val handler: WmsConversationsEventsHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppScope.Locks.messagesMutex.withLock {
            val msgTable = payload["msg"] as? java.util.Hashtable<*, *>
            // If msg or chid is missing, calling toString on null yields the text "null", and that
            // is what formatChatId receives.
            val rawChatId = msgTable?.get("chid").toString()
            val chatId =
                ChatUtils.formatChatId(rawChatId)
            val msgUid = msgTable?.get("msguid")

            if (NullChecks.isValid(chatId) && NullChecks.isValid(msgUid)) {
                handler.notificationRepository.updateReadStatus(
                    msgUid.toString().replace("%", "_"), chatId!!,
                    "",
                    true
                )
            }
            // This runs outside the validity check, so the refresh is sent even when the read
            // status was not updated.
            handler.sendRefreshBroadcast(chatId)
        }
    }
}
