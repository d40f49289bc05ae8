// Stand-in for the live-chat SDK's message database (the SDK is not served by any registry;
// its Room database is not either): the "messages" table on SQLite, with the queries of
// app/invoice2/MessagesDao written out. Readers get flows that emit again after each write.
package com.zoho.livechat.android.modules.common.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import app.invoice2.MessagesDao
import chat.message.MessageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class MobilistenDatabase(context: Context) : SQLiteOpenHelper(context, "mobilisten_messages.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE messages (acknowledgement_key TEXT, conversation_id TEXT, chat_id TEXT NOT NULL," +
                " r_chat_id TEXT, sequence_id INTEGER, message_type TEXT, status INTEGER, message_id TEXT NOT NULL," +
                " message_uid TEXT, message TEXT, sender TEXT, display_name TEXT, attachment TEXT, meta TEXT," +
                " responded_message TEXT, is_bot INTEGER, read_status INTEGER, is_typing INTEGER, extras TEXT," +
                " server_time INTEGER, client_time INTEGER, previous_message_time INTEGER," +
                " PRIMARY KEY (chat_id, message_id))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private val dao = Dao()

    /** The messages' queries. */
    fun messagesDao(): MessagesDao = dao

    /**
     * The suspend functions here make their SQLite calls on the calling coroutine's thread, unlike
     * the suspend functions of a Room DAO, which Room runs on its own query executor.
     */
    private inner class Dao : MessagesDao {
        /** Bumped after each write, so that the flows read again. */
        private val version = MutableStateFlow(0)

        private fun <T> write(block: SQLiteDatabase.() -> T): T =
            writableDatabase.block().also { version.value = version.value + 1 }

        /**
         * Null arguments are bound here as empty strings, so "column = ?" matches empty text. Room
         * binds a null parameter as NULL, and under = that matches no row.
         */
        private fun list(sql: String, vararg args: Any?): List<MessageEntity> =
            readableDatabase.rawQuery(sql, args.map { it?.toString() ?: "" }.toTypedArray()).use { c ->
                generateSequence { if (c.moveToNext()) entity(c) else null }.toList()
            }

        private fun one(sql: String, vararg args: Any?) = list("$sql LIMIT 1", *args).firstOrNull()

        private fun count(sql: String, vararg args: Any?): Int =
            readableDatabase.rawQuery(sql, args.map { it?.toString() ?: "" }.toTypedArray()).use { c ->
                if (c.moveToFirst()) c.getInt(0) else 0
            }

        /**
         * Null where-arguments become empty strings here too, unlike Room's NULL binding.
         */
        private fun update(values: ContentValues, where: String, vararg args: String?): Int =
            write { update("messages", values, where, args.map { it ?: "" }.toTypedArray()) }

        private fun query(query: SupportSQLiteQuery): List<MessageEntity> {
            val args = arrayOfNulls<String>(query.argCount)
            query.bindTo(Binder(args))
            return list(query.sql, *args)
        }

        private fun run(query: SupportSQLiteQuery): Int {
            val args = arrayOfNulls<String>(query.argCount)
            query.bindTo(Binder(args))
            return write {
                execSQL(query.sql, args)
                count("SELECT changes()")
            }
        }

        /**
         * The query runs again in the collector's context each time version changes, which
         * includes writes to rows the query never reads. A Room flow runs its query on Room's
         * executor and runs it again only when a table it reads is invalidated.
         */
        private fun flow(block: () -> List<MessageEntity>): Flow<List<MessageEntity>?> = version.map { block() }

        override suspend fun insertChatMessage(chatId: String, userId: String, messageId: String, timestamp: Long, isRead: Boolean, status: Int): Int =
            update(ContentValues().apply { put("read_status", isRead); put("status", status) },
                "(message_id = ? OR message_uid = ?) AND (chat_id = ? OR conversation_id = ?)", chatId, chatId, userId, messageId)

        override fun getMessagesForChat(chatId: String, userId: String) = flow {
            list("SELECT * FROM messages WHERE chat_id = ? OR conversation_id = ? ORDER BY server_time", chatId, userId)
        }

        override suspend fun updateMessageId(chatId: String, userId: String, oldMessageId: String, newMessageId: String): Int =
            update(ContentValues().apply { put("message_id", newMessageId) }, "chat_id = ? AND message_id = ?", chatId, oldMessageId)

        override suspend fun getUnreadCount(chatId: String, userId: String): Int =
            count("SELECT COUNT(*) FROM messages WHERE chat_id = ? AND sender != ? AND (read_status IS NULL OR read_status = 0)", chatId, userId)

        override suspend fun deleteMessage(chatId: String, messageId: String) {
            write { delete("messages", "chat_id = ? AND message_id = ?", arrayOf(chatId, messageId)) }
        }

        override suspend fun markMessagesRead(chatId: String, userId: String, status: Boolean?): Int =
            update(ContentValues().apply { put("is_typing", status) }, "chat_id = ? AND message_id = ?", chatId, userId)

        override suspend fun updateMessageFlags(messageId: String, time: Long, isRead: Boolean, status: Int): Int =
            update(ContentValues().apply { put("read_status", isRead); put("status", status) },
                "message_id = ? AND server_time <= ?", messageId, time.toString())

        override suspend fun deleteMessagesBefore(chatId: String, cutoffTime: Long) {
            write { delete("messages", "chat_id = ? AND server_time < ?", arrayOf(chatId, cutoffTime.toString())) }
        }

        override suspend fun countMessagesByChat(chatId: String, userId: String): Int =
            count("SELECT COUNT(*) FROM messages WHERE chat_id = ? OR conversation_id = ?", chatId, userId)

        override suspend fun getMessageById(messageId: String) = one("SELECT * FROM messages WHERE message_id = ?", messageId)

        override suspend fun getMessageByTempId(id: String) = one("SELECT * FROM messages WHERE acknowledgement_key = ?", id)

        override suspend fun getMessageByUid(uid: String) = one("SELECT * FROM messages WHERE message_uid = ?", uid)

        override suspend fun deleteByUser(chatId: String, userId: String, messageId: String): Int =
            update(ContentValues().apply { put("extras", messageId) }, "chat_id = ? AND message_id = ?", chatId, userId)

        override suspend fun clearChat(chatId: String, userId: String) {
            write { delete("messages", "chat_id = ? OR conversation_id = ?", arrayOf(chatId, userId)) }
        }

        override suspend fun updateMessage(message: MessageEntity): Int =
            update(values(message), "chat_id = ? AND message_id = ?", message.chatId, message.messageId)

        override suspend fun countPendingMessages(chatId: String, userId: String): Int =
            count("SELECT COUNT(*) FROM messages WHERE chat_id = ? AND message_type = ?", chatId, userId)

        override suspend fun updateStatus(chatId: String, userId: String, status: Int): Int =
            update(ContentValues().apply { put("status", status) }, "message_id = ? AND message_type = ?", chatId, userId)

        override suspend fun insertMessage(message: MessageEntity): Long =
            write { insertWithOnConflict("messages", null, values(message), SQLiteDatabase.CONFLICT_IGNORE) }

        override suspend fun insertOrReplaceMessage(message: MessageEntity): Long =
            write { insertWithOnConflict("messages", null, values(message), SQLiteDatabase.CONFLICT_REPLACE) }

        override suspend fun findMessageByDetails(remindedAt: String, remindOn: String, status: String, function: String, orderBy: String) =
            one("SELECT * FROM messages WHERE chat_id = ? AND message_type = ? AND status = ? ORDER BY server_time DESC", remindedAt, remindOn, status)

        override suspend fun findLatestMessage(chatId: String) =
            one("SELECT * FROM messages WHERE chat_id = ? OR conversation_id = ? ORDER BY server_time DESC", chatId, chatId)

        override suspend fun findMessagesByChatId(chatId: String) =
            list("SELECT * FROM messages WHERE chat_id = ? ORDER BY server_time", chatId)

        override suspend fun loadAllMessages(merchantId: String, userId: String) =
            list("SELECT * FROM messages WHERE chat_id = ? OR conversation_id = ? ORDER BY server_time", merchantId, userId)

        override suspend fun loadAllMessages() =
            list("SELECT * FROM messages m WHERE server_time = (SELECT MAX(server_time) FROM messages WHERE chat_id = m.chat_id)")

        override suspend fun loadMessages() = list("SELECT * FROM messages ORDER BY server_time")

        override suspend fun countMessagesMatching(chatId: String, userId: String, status: String): Int =
            count("SELECT COUNT(*) FROM messages WHERE chat_id = ? AND sender = ? AND status = ?", chatId, userId, status)

        override suspend fun countMessagesMatching(query: SupportSQLiteQuery): Int = run(query)

        override suspend fun deleteMessagesMatching(currentChatId: String, userId: String): Int =
            write { delete("messages", "chat_id = ? AND sender = ?", arrayOf(currentChatId, userId)) }

        override suspend fun deleteMessagesMatching(query: SupportSQLiteQuery): Int = run(query)

        override fun getAllMessages() = flow { list("SELECT * FROM messages ORDER BY server_time") }

        override suspend fun findMessage(senderId: String?, chatId: String, messageUid: String) =
            one("SELECT * FROM messages WHERE chat_id = ? AND (message_id = ? OR acknowledgement_key = ?)", chatId, messageUid, senderId)

        override fun getMessagesByChat(currentChatId: String, userId: String?, messageType: String) = flow {
            list("SELECT * FROM messages WHERE (chat_id = ? OR conversation_id = ?) AND message_type = ? ORDER BY server_time",
                currentChatId, userId, messageType)
        }

        override suspend fun deleteByChat(chatId: String, userId: String, respondedMessageId: String): Int =
            update(ContentValues().apply { put("responded_message", respondedMessageId) }, "conversation_id = ? AND chat_id = ?", chatId, userId)

        override suspend fun deleteOlderThan(chatId: String, userId: String, days: Int): Int =
            update(ContentValues().apply { put("status", days) }, "acknowledgement_key = ? AND message_type = ?", chatId, userId)

        override suspend fun deleteMessageByUuid(messageId: String) {
            write { delete("messages", "chat_id = ?", arrayOf(messageId)) }
        }

        override suspend fun findMessageByMultipleFieldMatch(chatId: String?, userId: String?, messageId: String?, clientId: String?, sequenceId: String?): MessageEntity? {
            val ids = listOfNotNull(userId, messageId, clientId, sequenceId).filter { it.isNotEmpty() }
            if (ids.isEmpty()) return null
            val idMatch = ids.joinToString(" OR ") { "message_id = ? OR message_uid = ? OR acknowledgement_key = ?" }
            val chatMatch = if (chatId != null) "(chat_id = ? OR conversation_id = ?) AND " else ""
            val args = (if (chatId != null) listOf(chatId, chatId) else emptyList()) + ids.flatMap { listOf(it, it, it) }
            return one("SELECT * FROM messages WHERE $chatMatch($idMatch)", *args.toTypedArray())
        }

        override suspend fun findMessageById(chatId: String) =
            one("SELECT * FROM messages WHERE chat_id = ? ORDER BY server_time DESC", chatId)

        override suspend fun updateMessageState(messageId: String, chatId: String, status: Int): Int =
            update(ContentValues().apply { put("status", status) }, "message_id = ? AND chat_id = ?", messageId, chatId)

        override suspend fun saveMessages(messages: List<MessageEntity>) = insertMessages(messages)

        override suspend fun findMessagesBetween(chatId: String, conversationId: String) =
            list("SELECT * FROM messages WHERE chat_id = ? OR conversation_id = ? ORDER BY server_time", chatId, conversationId)

        override suspend fun countMessagesByChatId(messageId: String, messageType: String): Int =
            write { delete("messages", "message_id = ? AND message_type = ?", arrayOf(messageId, messageType)) }

        override suspend fun hasMessages(chatId: String, messageId: String): Boolean =
            count("SELECT COUNT(*) FROM messages WHERE chat_id = ? AND message_id = ?", chatId, messageId) > 0

        override suspend fun findMessageByQuery(query: SupportSQLiteQuery) = query(query).firstOrNull()

        override suspend fun findMessagesByQuery(query: SupportSQLiteQuery) = query(query)

        override suspend fun countByQuery(query: SupportSQLiteQuery): Int = query(query).size

        override suspend fun countRowsByQuery(query: SupportSQLiteQuery): Int = query(query).size

        override suspend fun countMessagesByQuery(query: SupportSQLiteQuery): Int = query(query).size
    }

    private fun values(m: MessageEntity) = ContentValues().apply {
        put("acknowledgement_key", m.acknowledgementKey); put("conversation_id", m.conversationId)
        put("chat_id", m.chatId); put("r_chat_id", m.rChatId); put("sequence_id", m.sequenceId)
        put("message_type", m.messageType); put("status", m.status); put("message_id", m.messageId)
        put("message_uid", m.messageUID); put("message", m.message); put("sender", m.sender)
        put("display_name", m.displayName); put("attachment", m.attachment); put("meta", m.meta)
        put("responded_message", m.respondedMessage); put("is_bot", m.isBot); put("read_status", m.readStatus)
        put("is_typing", m.isTyping); put("extras", m.extras); put("server_time", m.time.serverTime)
        put("client_time", m.time.clientTime); put("previous_message_time", m.time.previousMessageTime)
    }

    private fun entity(c: Cursor): MessageEntity {
        fun s(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun b(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getInt(it) == 1 }
        fun l(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getLong(it) }
        return MessageEntity(
            s("acknowledgement_key"), s("conversation_id"), s("chat_id")!!, s("r_chat_id"), l("sequence_id"),
            s("message_type"), l("status")?.toInt(), s("message_id")!!, s("message_uid") ?: "", s("message"),
            s("sender"), s("display_name"), s("attachment"), s("meta"), s("responded_message"), b("is_bot") ?: false,
            b("read_status"), b("is_typing"), s("extras"),
            MessageEntity.Time(l("server_time") ?: -1, l("client_time") ?: -1, l("previous_message_time") ?: -1)
        )
    }

    /** Collects the bound arguments of a SupportSQLiteQuery as strings. */
    private class Binder(private val args: Array<String?>) : androidx.sqlite.db.SupportSQLiteProgram {
        override fun bindNull(index: Int) { args[index - 1] = null }
        override fun bindLong(index: Int, value: Long) { args[index - 1] = value.toString() }
        override fun bindDouble(index: Int, value: Double) { args[index - 1] = value.toString() }
        override fun bindString(index: Int, value: String) { args[index - 1] = value }
        /**
         * A blob argument is bound as text decoded from its bytes, while Room binds it as a blob.
         * An = comparison between SQLite text and a blob never matches, so such queries can give
         * different rows here.
         */
        override fun bindBlob(index: Int, value: ByteArray) { args[index - 1] = String(value) }
        override fun clearBindings() { args.fill(null) }
        override fun close() {}
    }
}
