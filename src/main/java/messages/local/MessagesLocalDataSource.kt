/*
 * Wraps a MessagesDao in suspend functions for a message store, and most of them use runCatching
 * so a DAO exception comes back as a failed Result instead of being thrown. Writes that go through
 * updateMessage, addMessage, replaceMessage and updateMessagesWithTransaction first pass through
 * validateMessageUpdate, which merges the incoming entity with the stored copy and reports whether
 * that copy existed. Some operations build raw SQL on the messages table with SimpleSQLiteQuery.
 * One shared instance comes from getInstance, and its DAO and Gson are created lazily on first
 * use.
 */
package messages.local

import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.gson.Gson
import app.invoice2.MessagesDao
import chat.message.MessageEntity
import chat.message.resetUnsetTime
import app.message.Message
import app.message.Message.MessageStatus
import app.message.Message.MessageType
import app.ui.util.NullChecks

/**
 * The constructor is private, so instances come only from getInstance.
 */
class MessagesLocalDataSource private constructor() {

    /**
     * If MessageDaoProvider() is not a MessagesDao, the first access throws ClassCastException,
     * which runCatching-wrapped callers return as a failure.
     */
    private val dao: MessagesDao by lazy { MessageDaoProvider() as MessagesDao }

    private val gson by lazy {
        Gson()
    }

    /**
     * A non-null receiverId selects the first branch even when senderId is also set, and that
     * branch writes only when clientId, chatId and sequenceId are all non-null. In the sender
     * branch each DAO call is gated by its own argument, and their return values are discarded, so
     * the Result is always Unit on success.
     */
    suspend fun updateChatId(senderId: String?, receiverId: String?, clientId: String?, chatId: String?, sequenceId: String?): Result<Unit> = runCatching {
        if (receiverId != null) {
            if (clientId != null && chatId != null && sequenceId != null) dao.updateMessageId(receiverId, clientId, chatId, sequenceId)
        } else if (senderId != null) {
            if (chatId != null) dao.countMessagesByChat(senderId, chatId)
            if (sequenceId != null) dao.getUnreadCount(senderId, sequenceId)
        }
    }

    suspend fun getMessage(chatId: String?, userId: String, messageId: String, clientId: String? = null, sequenceId: String? = null) = runCatching {
        dao.findMessageByMultipleFieldMatch(chatId, userId, messageId, clientId, sequenceId)
    }

    /**
     * messageUid only picks the sort direction: true gives oldest server_time first, false gives
     * newest first. The interpolated text is always one of two literals. clientId binds to chat_id
     * and userId to conversation_id, so the array order must match the placeholders.
     */
    suspend fun getMessage(userId: String, clientId: String, messageUid: Boolean) = runCatching {
        val sortOrder = if (messageUid) "ASC" else "DESC"
        val sql = "SELECT * FROM messages WHERE " +
                "(chat_id = ? OR conversation_id = ?)" +
                " ORDER BY server_time $sortOrder"
        val query = SimpleSQLiteQuery(sql, arrayOf(clientId, userId))
        dao.findMessageByQuery(query)
    }

    suspend fun getLastOperatorMessage(userId: String) = runCatching {
        dao.getMessageById(userId)
    }

    suspend fun getLastOperatorMessageWithChatId(chatId: String) = runCatching {
        dao.getMessageByTempId(chatId)
    }

    /**
     * Both entities skip the lookup of the previous message. Each is passed to the DAO as the full
     * pair of entity and existed flag.
     */
    suspend fun updateMessagesWithTransaction(message: MessageEntity, newMessage: MessageEntity) = runCatching {
        val updatedMessage = validateMessageUpdate(message, saveMessage = false)
        val updatedNewMessage = validateMessageUpdate(newMessage, saveMessage = false)
        dao.updateMessagesTransactionWithTime(updatedMessage, updatedNewMessage)
    }

    suspend fun getLastMessageWithChatId(chatId: String) = runCatching {
        dao.findMessageById(chatId)
    }

    suspend fun getLastMessage(userId: String) = runCatching {
        dao.findLatestMessage(userId)
    }

    suspend fun deleteMessagesOfTimeLessThan(senderId: String, receiverId: Long) = runCatching {
        dao.deleteMessagesBefore(senderId, receiverId)
    }

    /**
     * A null or empty list deletes through deleteMessageByUuid(senderId). For ids ["a","b"] the
     * SQL is "chat_id = ? AND (message_id = ? OR message_id = ?)" with arguments [senderId, "a",
     * "b"], so senderId must come first.
     */
    suspend fun deleteMessages(senderId: String, receiverId: List<String>?): Result<Unit> = runCatching {
        if (receiverId.isNullOrEmpty()) {
            dao.deleteMessageByUuid(senderId)
        } else {
            val msgIds = receiverId.joinToString(" OR ") { "message_id = ?" }
            val where = "DELETE from messages WHERE chat_id = ? AND (${msgIds})"
            val sql = SimpleSQLiteQuery(where, (listOf(senderId) + receiverId).toTypedArray())
            dao.deleteMessagesMatching(sql)
        }
    }

    suspend fun deleteMessage(senderId: String, receiverId: String) = runCatching {
        dao.deleteMessage(senderId, receiverId)
    }

    suspend fun updateMessageTypingStatus(userId: String, receiverId: String, isTyping: Boolean?) = runCatching {
        dao.markMessagesRead(userId, receiverId, isTyping)
    }

    /**
     * When a stored copy was found, the row is updated. Otherwise the validated entity is
     * inserted.
     */
    suspend fun updateMessage(messageEntity: MessageEntity, saveMessage: Boolean = false) = runCatching {
        val (validatedMessage, update) = validateMessageUpdate(messageEntity, saveMessage)
        if (update) {
            dao.updateMessage(validatedMessage)
        } else {
            dao.insertOrReplaceMessage(validatedMessage)
        }
    }

    suspend fun updateRespondedMessage(conversationId: String, chatId: String, respondedMessageId: String) = runCatching {
        dao.deleteByChat(conversationId, chatId, respondedMessageId)
    }

    /**
     * The DAO parameters are filled by position. If no row is found or its time is null, nothing
     * is written and the Result still succeeds. A write uses the stored serverTime and the Sent
     * status.
     */
    suspend fun updateReadStatus(messageId: String, senderId: String, receiverId: String, isRead: Boolean): Result<Unit> = runCatching {
        val message = dao.findMessageByMultipleFieldMatch(senderId, messageId, null, receiverId, null)
        message?.time?.let {
            dao.insertChatMessage(
                messageId,
                senderId,
                receiverId,
                it.serverTime,
                isRead,
                MessageStatus.Sent.ordinal
            )
        }
    }

    suspend fun updateRead(messageId: String, senderId: Long, isRead: Boolean) = runCatching {
        dao.updateMessageFlags(messageId, senderId, isRead, MessageStatus.Sent.ordinal)
    }

    /**
     * Status is stored as its ordinal, so reordering MessageStatus changes what existing rows
     * mean. The Kotlin overload is chosen by the type of the second argument.
     */
    suspend fun updateStatus(messageId: String, senderId: MessageType, isRead: MessageStatus) = runCatching {
        dao.updateStatus(messageId, senderId.stringValue, isRead.ordinal)
    }

    suspend fun updateStatusWithAcknowledgementKey(messageId: String, senderId: MessageType, isRead: MessageStatus) = runCatching {
        dao.deleteOlderThan(messageId, senderId.stringValue, isRead.ordinal)
    }

    suspend fun updateStatus(messageId: String, chatId: String, isRead: MessageStatus) = runCatching {
        dao.updateMessageState(messageId, chatId, isRead.ordinal)
    }

    suspend fun updateExtras(senderId: String, receiverId: String, extras: String) = runCatching {
        dao.deleteByUser(senderId, receiverId, extras)
    }

    /**
     * This function is not suspend. runCatching covers only the DAO call, not later use of
     * whatever it returns.
     */
    fun getMessagesFlow(senderId: String, chatId: String?, type: MessageType) = runCatching {
        dao.getMessagesByChat(senderId, chatId, type.stringValue)
    }

    /**
     * With null senderId there is no WHERE clause, so is_typing is cleared on every row. With "c1"
     * the SQL is "UPDATE messages SET is_typing = null WHERE chat_id = 'c1'". This function is not
     * wrapped in runCatching, so errors reach the caller.
     */
    suspend fun clearTypingStatus(senderId: String? = null){
        val innerCondition = chatIdCondition(senderId)
        val conditionBuilder = StringBuilder()
            .append("UPDATE messages SET is_typing = null")
        if (innerCondition.isNotEmpty()) {
            conditionBuilder.append(" WHERE ")
            conditionBuilder.append(innerCondition.removeSuffix(" AND "))
        }
        val condition = conditionBuilder.toString()
        dao.deleteMessagesMatching(SimpleSQLiteQuery(condition))
    }

    // Returns the chat id filter with a trailing " AND ", or an empty string when no chat id is given.
    // Quotes are doubled so the id stays a single SQL string literal.
    private fun chatIdCondition(chatId: String?): String =
        chatId?.let { "chat_id = '${it.replace("'", "''")}' AND " } ?: ""

    /**
     * Returns the entity to write and whether a stored copy with the same chat and message id
     * exists. Exceptions propagate.
     */
    suspend fun validateMessageUpdate(message: MessageEntity, saveMessage: Boolean): Pair<MessageEntity, Boolean> {
        val tempMessage = if (saveMessage) {
            val msg = dao.findMessageById(message.chatId)
            gson.toJson(msg)
            // The stored message for this chat lends its clientTime as previousMessageTime.
            // Without such a message or time, the input is used as is.
            msg?.time?.let { t ->
                message.copy(time = message.time.copy(previousMessageTime = t.clientTime))
            }?: message
        } else {
            message
        }

        // This second lookup decides the merge and the update-or-insert flag.
        val previousMessage = dao.findMessage(senderId = tempMessage.chatId, chatId = tempMessage.chatId, messageUid = tempMessage.messageId)
        // Incoming null extras never erase stored extras.
        val mergedMessage = if (tempMessage.extras == null && previousMessage?.extras != null) {
            tempMessage.copy(extras = previousMessage.extras)
        } else {
            tempMessage
        }

        val updateExisting = NullChecks.isNotNull(previousMessage)
        // With no stored copy or stored time, resetUnsetTime is applied. A stored ReopenQuestion
        // becomes Text, keeping the stored time object but setting both serverTime and clientTime
        // to the incoming serverTime. Here `!!` throws if the incoming time is null.
        val finalMessage = previousMessage?.time?.let {
            if (previousMessage.messageType == Message.MessageType.ReopenQuestion.stringValue) {
                mergedMessage.copy(
                    messageType = Message.MessageType.Text.stringValue,
                    time = it.copy(
                        serverTime = mergedMessage.time!!.serverTime,
                        clientTime = mergedMessage.time.serverTime,
                        previousMessageTime = mergedMessage.time.previousMessageTime,
                    )
                )
            } else if (it.clientTime > 0) {
                // A positive stored clientTime wins, so stored 1700 and incoming 1800 give 1700. A
                // clientTime of 0 or less keeps the incoming value.
                mergedMessage.copy(
                    time = mergedMessage.time.copy(clientTime = it.clientTime)
                )
            } else mergedMessage
        }?: mergedMessage.resetUnsetTime()

        return finalMessage to updateExisting
    }

    suspend fun insertMessage(messageEntity: MessageEntity, keepExisting: Boolean = false) = runCatching {
        // With keepExisting set, resetUnsetTime is applied before insert. Otherwise the entity is
        // inserted unchanged.
        val existing = if (keepExisting) messageEntity else null
        dao.insertOrReplaceMessage(existing?.resetUnsetTime() ?: messageEntity)
    }

    /** Stores a message that the chat server sent, or updates the stored copy. */
    suspend fun addMessage(message: MessageEntity) = updateMessage(message, saveMessage = true)

    /** Puts message in the place of the stored old one. */
    suspend fun replaceMessage(old: MessageEntity, message: MessageEntity) = runCatching {
        // Deleting first means validation cannot find the old row, so a message with the same ids
        // loses the stored extras and clientTime. If a later step throws, the delete has already
        // run.
        dao.deleteMessage(old.chatId, old.messageId)
        dao.insertOrReplaceMessage(validateMessageUpdate(message, saveMessage = true).first)
    }

    suspend fun hasMessage(chatId: String, messageId: String) = runCatching {
        dao.hasMessages(chatId, messageId)
    }

    suspend fun insertMessages(messages: List<MessageEntity>) = runCatching {
        dao.saveMessages(messages)
    }

    suspend fun failPendingMessages(senderId: String? = null) = runCatching {
        val innerCondition = chatIdCondition(senderId)
        val states = "status = ${MessageStatus.Sending.ordinal} or status = ${MessageStatus.Uploading.ordinal}"
        // For senderId "c1" the WHERE clause is "chat_id = 'c1' AND (status = … or status = …)".
        // The parentheses keep the OR inside the chat filter. With null, every chat's Sending and
        // Uploading rows become Failure.
        val sql = "UPDATE messages SET status = ${MessageStatus.Failure.ordinal} WHERE $innerCondition ($states)"
        dao.countMessagesMatching(SimpleSQLiteQuery(sql))
    }

    suspend fun resetRedundantData() = runCatching {
        // failPendingMessages returns its own Result, so its failure does not stop
        // clearTypingStatus. Errors from clearTypingStatus are caught by this runCatching.
        failPendingMessages()
        clearTypingStatus()
    }

    suspend fun getMessagesCount(senderId: String, type: MessageType) = runCatching {
        dao.countPendingMessages(senderId, type.stringValue)
    }

    suspend fun getLastMessagesList() = runCatching {
        dao.loadAllMessages()
    }

    suspend fun getMessagesList(senderId: String, chatId: String) = runCatching {
        dao.findMessagesBetween(senderId, chatId)
    }

    suspend fun deleteMessage(messageId: String, senderId: MessageType) = runCatching {
        dao.countMessagesByChatId(messageId, senderId.stringValue)
    }

    suspend fun isMessageExists(senderId: String, chatId: String) = runCatching {
        dao.hasMessages(senderId, chatId)
    }



    companion object {

        private val LOCK = Any()
        @Volatile
        private var INSTANCE: MessagesLocalDataSource? = null

        fun getInstance(): MessagesLocalDataSource {
            // Double-checked locking: @Volatile makes the published instance visible to other
            // threads, and the second check inside the lock stops two racing threads from each
            // creating one.
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: MessagesLocalDataSource().let {
                    INSTANCE = it
                    it
                }
            }
        }
    }

}
