// Stand-ins for the live-chat SDK's remote sources (the SDK is not served by any registry),
// written from their caller ChatViewModel: each reaches the message repository for one kind of
// work (upload, sync, read receipts, status, deletion).
package app.chat2.usecases

import app.api.errors.ConversationSyncThread
import app.articles.ChatUtils
import app.chat.messaging.SendMessageThread
import app.chat2.ChatViewModel
import app.messages.MessagesRepository
import app.message.Message
import java.io.File

class RemoteMessageSource(val messagesRepository: MessagesRepository)
class RemoteFirstLastSource(val messagesRepository: MessagesRepository)
class RemoteDeleteSource(val messagesRepository: MessagesRepository)
class RemoteSearchSource(val messagesRepository: MessagesRepository)
class RemoteReadSource(val messagesRepository: MessagesRepository)
class RemoteStatusSource(val messagesRepository: MessagesRepository)
class RemoteUpdateSource(val messagesRepository: MessagesRepository)
class RemoteTypingSource(val messagesRepository: MessagesRepository)
class RemoteReadReceiptSource(val messagesRepository: MessagesRepository)
class RemoteAttachmentSource(val messagesRepository: MessagesRepository)
class RemoteHistorySource(val messagesRepository: MessagesRepository)

/** Fetches a chat's messages from the chat server. */
class RemoteSyncSource(val messagesRepository: MessagesRepository) {
    fun syncMessages(
        chatId: String?, conversationId: String?, visitorId: String?, messageId: String?, fromTime: Long?,
        toTime: Long?, fetchRemote: Boolean, readMessage: Boolean, syncType: ChatViewModel.SyncType
    ) {
        ConversationSyncThread(chatId ?: ChatUtils.findByAckKey(conversationId)?.chatId, true).start()
    }
}

/** Sends a visitor's stored message to the chat server. */
class RemoteUploadSource(val messagesRepository: MessagesRepository) {
    suspend fun uploadMessage(
        conversationId: String?, chatId: String, visitorId: String, clientMessageId: String, time: String?,
        messageType: Message.MessageType, attachDetails: Message.Attachment?, extras: Message.Extras?,
        respMsgInfo: Message.RespondedMessage?, imageFile: File?
    ) {
        val message = messagesRepository.getMessage(chatId, conversationId, clientMessageId).data ?: return
        val session = ChatUtils.getConversation(chatId) ?: ChatUtils.findByAckKey(conversationId) ?: return
        SendMessageThread(session, visitorId, message.message, clientMessageId).apply {
            meta = java.util.Hashtable<String, Any?>().apply {
                put("ack_key", session.conversationId)
                put("chid", session.chatId)
                put("msguid", clientMessageId)
            }
        }.run()
    }
}
