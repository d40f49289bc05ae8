package chat.conversations

import app.articles.ChatUtils
import app.ui.util.NullChecks
import app.coroutines.AppScope
import app.mappers.ConversationMapper
import java.util.Hashtable
import kotlinx.coroutines.sync.withLock

internal class WmsOnMessageReadCoroutine(
    private val payload: Hashtable<String, Any?>,
    private val handler: WmsConversationsEventsHandler
) {
    suspend operator fun invoke() {
        // Holds messagesMutex so this read-status write cannot interleave with other work that
        // takes the same lock.
        AppScope.Locks.messagesMutex.withLock {
            val msgTable = payload["msg"] as? java.util.Hashtable<*, *>
            // A missing message table or chid gives the string "null" here, never a null value.
            val rawChatId = msgTable?.get("chid").toString()
            val chatId =
                ChatUtils.formatChatId(rawChatId)
            val conversation = ConversationMapper.map(payload, rawChatId)
            val msgUid = msgTable?.get("msguid")

            if (NullChecks.isValid(chatId) && NullChecks.isValid(msgUid)) {
                handler.getNotificationRepository().updateReadStatus(
                    chatId!!, null,
                    msgUid.toString().replace("%", "_"),
                    true
                )
            }
            // Sent even when the read update was skipped.
            handler.sendRefreshBroadcast(conversation.chatId)
        }
    }
}
