/*
 * Clears a bot message's typing status by passing null for the event's chat and message IDs.
 */
package chat.conversations

import chat.message.MessageEntity

class OnBotMessageContinuation(
    private val handler: WmsConversationsEventsHandler,
    private val event: MessageEntity
) {

    suspend operator fun invoke() {
        handler.notificationRepository.updateMessageTypingStatus(
            event.chatId,
            event.messageId,
            null
        )
    }
}
