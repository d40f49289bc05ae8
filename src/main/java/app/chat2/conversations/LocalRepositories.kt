// Stand-ins for the live-chat SDK's local repositories (the SDK is not served by any registry),
// written from their caller ChatViewModel: the messages of a chat from the message store, and the
// conversation's counts.
package app.chat2.conversations

import app.chat2.ChatViewModel
import app.data.NetworkModule
import app.invoice2.MessagesDao
import app.message.Message
import app.result.SalesIQResult
import chat.mapper.MessageMapper
import chat.mapper.toMessageEntity
import chat.repository.ConversationsRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import messages.local.MessageDaoProvider
import messages.local.MessagesLocalDataSource

private val dao get() = MessageDaoProvider() as MessagesDao

/** The messages of a chat as the chat screen shows them. */
class LocalMessageRepository(val conversationsRepository: ConversationsRepository) {
    fun getMessages(chatId: String?, conversationId: String?): Flow<List<Message>> =
        dao.getMessagesForChat(chatId ?: "", conversationId ?: "").map {
            MessageMapper.mapToMessages(it.orEmpty(), MobilistenInitProvider.application(), NetworkModule.gson, true)
        }

    suspend fun getQuestion(conversationId: String?): ChatViewModel.SyncedMessageData = ChatViewModel.SyncedMessageData()

    /** The progress of the chat's file transfers; this chat sends text only, so none. */
    suspend fun getTransferProgress(conversationId: String?): List<Any> = emptyList()

    /** Stores the message; with notifyCreated the conversation takes it as its last message. */
    suspend fun addMessage(message: Message, messageTime: Long? = null, notifyCreated: Boolean = true) {
        MessagesLocalDataSource.getInstance().insertMessage(message.toMessageEntity(NetworkModule.gson))
        if (notifyCreated) {
            conversationsRepository.updateConversation(message.chatId, messageTime ?: message.serverTime, lastMessage = message)
        }
    }

    suspend fun addMessage(message: Message, notifyCreated: Boolean) = addMessage(message, null, notifyCreated)
}

/** The question of a conversation. */
class LocalQuestionRepository(val conversationsRepository: ConversationsRepository) {
    suspend fun getQuestion(conversationId: String?): ChatViewModel.SyncedMessageData = ChatViewModel.SyncedMessageData()
}

/** The users that the visitor blocked; none. */
class LocalBlockRepository(val conversationsRepository: ConversationsRepository)

/** The counts of a conversation. */
class SyncRepository(val conversationsRepository: ConversationsRepository)

/** The messages of one type in a conversation, as one list. */
class ChatRepository(val messagesRepository: app.messages.MessagesRepository) {
    suspend operator fun invoke(chatId: String?, conversationId: String?, type: Message.MessageType): SalesIQResult<List<List<Message>>> =
        SalesIQResult.of {
            listOf(MessageMapper.mapToMessages(
                MessagesLocalDataSource.getInstance().getMessagesList(chatId ?: "", conversationId ?: "").getOrThrow(),
                MobilistenInitProvider.application(), NetworkModule.gson, true
            ).filter { it.messageType == type })
        }

    /** The messages of one type in a conversation, as a flow of one list. */
    suspend fun getMessagesByType(chatId: String?, conversationId: String?, type: Message.MessageType): SalesIQResult<Flow<List<Message>>> =
        SalesIQResult.of { flowOf(invoke(chatId, conversationId, type).data?.firstOrNull().orEmpty()) }
}
