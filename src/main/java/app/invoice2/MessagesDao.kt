/*
 * Declares the data access contract for stored chat messages: lookups, counts, updates and deletes
 * keyed by chat, user and several message ids, with raw SupportSQLiteQuery variants and Flow
 * streams of message lists. Implementations supply the abstract members, and the default methods
 * only combine those calls. Batch insertion tries a plain insert first and, on a -1L result,
 * merges the incoming message with the stored match before writing it through
 * insertOrReplaceMessage. The trigger-invite cleanup reads one Flow emission, maps entities to
 * Message and then deletes the matches one by one.
 */
package app.invoice2

import androidx.sqlite.db.SupportSQLiteQuery
import app.data.NetworkModule
import app.message.Message
import chat.message.MessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import chat.mapper.MessageMapper

/**
 * The default bodies below issue no SQL of their own, so their behaviour depends entirely on how
 * an implementation defines the abstract calls they use.
 */
interface MessagesDao {
    suspend fun insertChatMessage(
        chatId: String,
        userId: String,
        messageId: String,
        timestamp: Long,
        isRead: Boolean,
        status: Int
    ) : Int

    fun getMessagesForChat(chatId: String, userId: String): Flow<List<MessageEntity>?>

    suspend fun updateMessageId(
        chatId: String,
        userId: String,
        oldMessageId: String,
        newMessageId: String
    ):Int

    suspend fun getUnreadCount(chatId: String, userId: String):Int

    suspend fun deleteMessage(chatId: String, messageId: String)

    suspend fun markMessagesRead(chatId: String, userId: String, status: Boolean?) :Int

    suspend fun updateMessageFlags(messageId: String, time: Long, isRead: Boolean, status: Int) :Int

    suspend fun deleteMessagesBefore(chatId: String, cutoffTime: Long)

    suspend fun countMessagesByChat(chatId: String, userId: String):Int

    suspend fun getMessageById(messageId: String): MessageEntity?

    suspend fun getMessageByTempId(id: String): MessageEntity?

    suspend fun getMessageByUid(uid: String): MessageEntity?

    suspend fun deleteByUser(chatId: String, userId: String, messageId: String):Int

    suspend fun clearChat(chatId: String, userId: String)

    suspend fun updateMessage(message: MessageEntity):Int

    suspend fun countPendingMessages(chatId: String, userId: String):Int

    suspend fun exists(chatId: String, userId: String): Boolean {
      // True when at least one pending message is counted; zero gives false.
      return  countPendingMessages(chatId, userId) > 0
    }

    suspend fun updateStatus(chatId: String, userId: String, status: Int):Int

    suspend fun insertMessage(message: MessageEntity):Long

    suspend fun insertOrReplaceMessage(message: MessageEntity):Long

    suspend fun findMessageByDetails(
        remindedAt: String,
        remindOn: String,
        status: String,
        function: String,
        orderBy: String
    ): MessageEntity?

    suspend fun findLatestMessage(chatId: String): MessageEntity?

    suspend fun findMessagesByChatId(chatId: String): List<MessageEntity>

    suspend fun loadAllMessages(merchantId: String, userId: String): List<MessageEntity>

    /** The last message of each chat. */
    suspend fun loadAllMessages(): List<MessageEntity>

    suspend fun loadMessages(): List<MessageEntity>

    suspend fun countMessagesMatching(chatId: String, userId: String, status: String):Int

    /** Runs an UPDATE statement on the messages and gives the rows it changed. */
    suspend fun countMessagesMatching(query: SupportSQLiteQuery): Int

    suspend fun deleteMessagesMatching(currentChatId: String, userId: String):Int

    /** Runs an UPDATE or DELETE statement on the messages and gives the rows it changed. */
    suspend fun deleteMessagesMatching(query: SupportSQLiteQuery): Int

    fun getAllMessages(): Flow<List<MessageEntity>?>

    suspend fun findMessage(
        senderId: String?,
        chatId: String,
        messageUid: String
    ): MessageEntity?

    fun getMessagesByChat(
        currentChatId: String,
        userId: String?,
        messageType: String
    ): Flow<List<MessageEntity>?>

    suspend fun deleteByChat(chatId: String, userId: String, respondedMessageId: String):Int

    suspend fun deleteOlderThan(chatId: String, userId: String, days: Int):Int

    suspend fun deleteMessageByUuid(messageId: String)

    /** The message of the chat (or conversation) that matches any of the ids given. */
    suspend fun findMessageByMultipleFieldMatch(
        chatId: String?,
        userId: String?,
        messageId: String?,
        clientId: String?,
        sequenceId: String?
    ): MessageEntity?

    /** The newest message of the chat. */
    suspend fun findMessageById(chatId: String): MessageEntity?

    suspend fun updateMessageState(messageId: String, chatId: String, status: Int): Int

    suspend fun saveMessages(messages: List<MessageEntity>)

    /** The messages of the chat (or conversation), oldest first. */
    suspend fun findMessagesBetween(chatId: String, conversationId: String): List<MessageEntity>

    /** Deletes the messages with this id and type. */
    suspend fun countMessagesByChatId(messageId: String, messageType: String): Int

    suspend fun hasMessages(chatId: String, messageId: String): Boolean

    /**
     * Forwards the same two pairs to updateMessagesWithTransaction; no time value is read or
     * changed here.
     */
    suspend fun updateMessagesTransactionWithTime(
        todo: Pair<MessageEntity, Boolean>,
        message: Pair<MessageEntity, Boolean>
    ): Boolean = updateMessagesWithTransaction(todo, message)

    /**
     * The raw-query members run whatever SupportSQLiteQuery the caller builds, so the SQL text and
     * its bind arguments are set outside this interface.
     */
    suspend fun findMessageByQuery(query: SupportSQLiteQuery): MessageEntity?

    suspend fun findMessagesByQuery(query: SupportSQLiteQuery): List<MessageEntity>

    suspend fun countByQuery(query: SupportSQLiteQuery): Int

    suspend fun countRowsByQuery(query: SupportSQLiteQuery): Int

    suspend fun countMessagesByQuery(query: SupportSQLiteQuery): Int

    /**
     * Messages are handled one at a time in list order, and an empty list writes nothing; a -1L
     * insert result is taken to mean the row was not inserted, and the stored copy is then merged
     * in.
     */
    suspend fun insertMessages(messages: List<MessageEntity>) {
        messages.forEach { newMessage ->
            if (insertMessage(newMessage) == -1L) {
                // The stored match is looked up with acknowledgementKey passed as senderId; when
                // no match is found, the incoming message is not written at all.
                findMessage(newMessage.acknowledgementKey, newMessage.chatId, newMessage.messageId)?.let { existing ->
                    var updatedTime = newMessage.time
                    // Do not overwrite preserved timestamps with newer ones
                    if (existing.time.clientTime > 0) updatedTime =
                        updatedTime.copy(clientTime = existing.time.clientTime)
                    if (existing.time.previousMessageTime > 0) updatedTime =
                        updatedTime.copy(previousMessageTime = existing.time.previousMessageTime)

                    var finalMessage = newMessage.copy(time = updatedTime)

                    // A stored read flag of true survives an incoming false or null, and any
                    // stored non-null isTyping replaces the incoming value.
                    if (existing.readStatus == true) finalMessage =
                        finalMessage.copy(readStatus = true) // Stickiness
                    if (existing.isTyping != null) finalMessage =
                        finalMessage.copy(isTyping = existing.isTyping) // Stickiness

                    insertOrReplaceMessage(finalMessage)
                }
            }
        }
    }

    /**
     * Each pair's Boolean picks the write: true calls updateMessage and false calls
     * insertOrReplaceMessage. The first pair is written before the second, row counts are
     * discarded, and the result is true whenever both calls return.
     */
    suspend fun updateMessagesWithTransaction(
        todo: Pair<MessageEntity, Boolean>,
        message: Pair<MessageEntity, Boolean>
    ): Boolean {

        if (todo.second) {
            updateMessage(todo.first)
        } else {
            insertOrReplaceMessage(todo.first)
        }
        // Update/Insert second message
        if (message.second) {
            updateMessage(message.first)
        } else {
            insertOrReplaceMessage(message.first)
        }
        return true
    }

    /**
     * Reads only the first list the flow emits, returning early on a null list or an empty flow;
     * the mapping step throws if MobilistenInitProvider.application() returns null.
     */
    suspend fun deleteTriggerChatInviteMessagesIfAvailable(
        chatId: String,
        userId: String
    ) {
        val chatMessages =
            getMessagesForChat(
                chatId,
                userId
            ).firstOrNull() ?: return
        // Entities are mapped to Message so the trigger-invite flag in the extras can be read.
        val messages: List<Message> = MessageMapper.mapToMessages(
            getMessages = chatMessages, MobilistenInitProvider.application()!!,
            NetworkModule.gson, false
        )
        // Messages are kept only when their chatId is the fixed value trigger_temp_chid, whatever
        // chatId was passed in, and their extras flag is true; null extras exclude a message.
        val triggerInviteMessages: List<Message> =
            messages.filter {
                it.chatId == "trigger_temp_chid" && it.extras?.isTriggerChatInvite == true
            }
        // Each match is deleted by its own chatId and id in a separate call.
        triggerInviteMessages.forEach { message:Message -> deleteMessage(message.chatId, message.id) }
    }

}
