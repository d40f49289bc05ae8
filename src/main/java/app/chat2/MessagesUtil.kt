// Stand-in for the live-chat SDK's message helper (the SDK is not served by any registry),
// written from its callers: builds the messages of a conversation and keeps them in the message
// store (messages/local/MessagesLocalDataSource), where the chat screen reads them.
package app.chat2

import androidx.sqlite.db.SimpleSQLiteQuery
import app.conversation.ChatSession
import app.conversation.MessageMeta
import app.coroutines.AppScope
import app.data.NetworkModule
import app.json.JsonConverter
import app.message.Message
import chat.mapper.toMessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import messages.local.MessageDaoProvider
import messages.local.MessagesLocalDataSource
import app.invoice2.MessagesDao
import java.io.File
import java.util.UUID

object MessagesUtil {
    private val store get() = MessagesLocalDataSource.getInstance()

    /** The chat that a screenshot being taken goes to. */
    @JvmField
    var pendingChatId: String? = null

    /** Moves the messages of a chat that the chat server has now named. */
    class ChatIdRepository {
        val remote = this

        suspend fun updateChatIds(tempChatId: String, chatId: String, rChatId: String?) {
            (MessageDaoProvider() as MessagesDao).countMessagesMatching(
                SimpleSQLiteQuery(
                    "UPDATE messages SET chat_id = ?, r_chat_id = ? WHERE chat_id = ?",
                    arrayOf<Any?>(chatId, rChatId, tempChatId)
                )
            )
        }
    }

    /** Stores the messages that the visitor's screen adds (questions, pre-chat messages). */
    class SyncRepository {
        val remote = this

        suspend fun syncMessage(message: Message) =
            store.insertMessage(message.toMessageEntity(NetworkModule.gson))

        /** Stores the messages; with updateConversation, the conversation takes the last one. */
        suspend fun storeMessages(messages: List<Message>, updateConversation: Boolean) {
            store.insertMessages(messages.map { it.toMessageEntity(NetworkModule.gson) })
            val last = messages.lastOrNull()
            if (updateConversation && last != null) {
                chat.repository.ConversationsRepository.getInstance(MobilistenInitProvider.application())
                    .updateConversation(last.chatId, last.serverTime, lastMessage = last)
            }
        }
    }

    /** The read state of messages. */
    class ReadRepository {
        val remote = this

        /** Marks the message as read (or not) here. */
        suspend fun markRead(chatId: String, messageId: String, read: Boolean) {
            store.updateReadStatus(messageId, chatId, "", read)
        }

        /** Tells the chat server that the visitor read the message. */
        fun sendReadStatus(chatId: String, messageId: String, time: Long?) {
            app.chat.messaging.ChatSocketManager.sendPacket(app.wms.WmsRequest(java.util.Hashtable<String, Any?>().apply {
                put("mtype", 71); put("chid", chatId); put("msguid", messageId)
            }))
        }
    }

    @JvmField
    val syncRepoLazy: Lazy<SyncRepository> = lazy { SyncRepository() }

    @JvmField
    val viewModelLazy: Lazy<SyncRepository> = syncRepoLazy

    @JvmField
    val messageRepoLazy: Lazy<ReadRepository> = lazy { ReadRepository() }

    @JvmField
    val chatIdRepoLazy: Lazy<ChatIdRepository> = lazy { ChatIdRepository() }

    /**
     * A message of the conversation with a new id, sent at time by sender. Null without a
     * conversation or without text.
     */
    @JvmStatic
    fun createMessage(
        session: ChatSession?,
        text: String?,
        time: Long,
        sender: String?,
        senderName: String?,
        acknowledgementKey: String?,
        type: Message.MessageType,
        status: Message.MessageStatus
    ): Message? {
        if (session == null || text.isNullOrEmpty()) return null
        return Message(
            acknowledgementKey = acknowledgementKey?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString(),
            conversationId = session.conversationId,
            chatId = session.chatId ?: "temp_chid",
            messageType = type,
            status = status,
            id = time.toString(),
            message = text,
            serverTime = time,
            clientTime = time,
            sender = sender,
            senderName = senderName,
            displayName = senderName
        )
    }

    /** Stores the message, after delaySeconds when given; refreshes the conversation with it. */
    @JvmStatic
    fun syncMessageAsync(message: Message, delaySeconds: Long?, updateConversation: Boolean) {
        AppScope.scope.launch {
            if (delaySeconds != null && delaySeconds > 0) delay(delaySeconds * 1000)
            store.insertMessage(message.toMessageEntity(NetworkModule.gson))
            if (updateConversation) {
                chat.repository.ConversationsRepository.getInstance(MobilistenInitProvider.application())
                    .updateConversation(message.chatId, message.serverTime, lastMessage = message)
            }
        }
    }

    /**
     * A message's file is now on the device (AttachmentCache's download): the message keeps where
     * it is and its size, so that the file rows open it instead of offering the download.
     */
    @JvmStatic
    fun saveDownloadedFile(chatId: String, messageId: String, file: File) {
        AppScope.scope.launch {
            val stored = (MessageDaoProvider() as MessagesDao).getMessageById(messageId) ?: return@launch
            val extras = stored.extras?.let { NetworkModule.gson.fromJson(it, Message.Extras::class.java) } ?: Message.Extras()
            val saved = extras.copy(localFilePath = file.path, localFileName = file.name, localFileSize = file.length())
            store.updateExtras(stored.chatId, messageId, NetworkModule.gson.toJson(saved))
        }
    }

    /** Sets the status of a message of the conversation. */
    @JvmStatic
    fun updateMessageStatus(conversationId: String?, messageId: String?, status: Message.MessageStatus) {
        if (conversationId == null || messageId == null) return
        AppScope.scope.launch {
            (MessageDaoProvider() as MessagesDao).countMessagesMatching(
                SimpleSQLiteQuery(
                    "UPDATE messages SET status = ? WHERE (conversation_id = ? OR chat_id = ?) AND (message_id = ? OR acknowledgement_key = ?)",
                    arrayOf<Any?>(status.ordinal, conversationId, conversationId, messageId, messageId)
                )
            )
        }
    }

    /** The form that a bot or pre-chat message carries, as a message's meta; null for none. */
    @JvmStatic
    fun buildFormMessage(meta: MessageMeta?): Message.Meta? =
        meta?.let { NetworkModule.gson.fromJson(JsonConverter.toJsonString(it.toMap()), Message.Meta::class.java) }
}
