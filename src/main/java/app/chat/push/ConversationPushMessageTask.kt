/*
 * Writes an incoming conversation push into the local message store only when the push has no
 * previous-message time (-1) or that time equals the stored copy's server time.
 */
package app.chat.push

import java.util.Hashtable
import messages.MessageFactory

suspend fun ConversationPushMessageTask(manager: ChatManager, payload: Hashtable<String, Any>) {
    // A payload without "chid" is dropped before any store access.
    val channelId = payload["chid"]?.toString() ?: return
    val incoming = MessageFactory.create(payload, null, channelId, null, null)
    val existingMessage = manager.store.getMessage(
        incoming.conversationId,
        incoming.chatId,
        false
    ).getOrNull()
    val lastMessageTime = incoming.time.previousMessageTime
    // update when the push carries no previous time or follows the stored message
    var othersInboundUpdateField = lastMessageTime == -1L
    if (!othersInboundUpdateField) {
        // With no stored message, null is compared to a Long, so nothing is written.
        othersInboundUpdateField = existingMessage?.time?.serverTime == lastMessageTime
    }
    if (othersInboundUpdateField) {
        manager.store.updateMessage(incoming, true)
    }
}
