/*
 * Reads and updates chat messages through the local data source and message utilities. It wraps
 * message flows so that each emitted list is mapped through MessageMapper with the application and
 * the shared Gson. getInstance keeps one shared repository. Each nested Flow and FlowCollector
 * pair wraps an upstream flow: collect passes a collector that transforms every value before
 * emitting it downstream, with no buffering or caching. TransferProgressFlow narrows a map of
 * progress lists to a single key.
 */
package app.messages

import android.app.Application
import androidx.sqlite.db.SimpleSQLiteQuery
import app.articles.ChatUtils
import app.chat2.MessagesUtil
import app.invoice2.MessagesDao
import app.result.SalesIQResult
import chat.mapper.toMessage
import messages.local.MessageDaoProvider
import messages.local.MessagesLocalDataSource
import app.data.NetworkModule
import chat.mapper.MessageMapper
import app.message.Message
import app.message.TransferProgressItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagesRepository(val application: Application) {

    companion object {
        private var instance: MessagesRepository? = null

        /**
         * Synchronized, so concurrent first calls create one instance; the first application
         * passed is kept and later arguments are ignored.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): MessagesRepository =
            instance ?: MessagesRepository(application).also { instance = it }
    }

    /**
     * A getter, not a stored field, so each use calls MessagesLocalDataSource.getInstance().
     */
    private val store get() = MessagesLocalDataSource.getInstance()

    /**
     * A message of the chat (or conversation): the one with messageId, else the first (Top) or
     * the last (Bottom) one.
     */
    suspend fun getMessage(chatId: String?, conversationId: String?, messageId: String): SalesIQResult<Message> =
        SalesIQResult.of {
            // A null conversationId is passed on as an empty string.
            store.getMessage(chatId, conversationId ?: "", messageId).getOrThrow()?.toMessage(application, NetworkModule.gson)
        }

    suspend fun getMessage(chatId: String?, conversationId: String?, position: Message.Position): SalesIQResult<Message> =
        SalesIQResult.of {
            // Top passes true and Bottom false. The second argument falls back from chatId to
            // conversationId, then to "", so a null chatId with conversationId c1 passes c1 in
            // both id positions.
            store.getMessage(conversationId ?: "", chatId ?: conversationId ?: "", position == Message.Position.Top)
                .getOrThrow()?.toMessage(application, NetworkModule.gson)
        }

    /** Deletes the messages of this type in the chat. */
    suspend fun deleteMessages(chatId: String?, type: Message.MessageType) {
        // A null chatId returns without touching the database; otherwise the DELETE binds chatId
        // and type.stringValue to its two ? placeholders in that order.
        if (chatId == null) return
        (MessageDaoProvider() as MessagesDao).countMessagesMatching(
            SimpleSQLiteQuery("DELETE FROM messages WHERE chat_id = ? AND message_type = ?", arrayOf<Any?>(chatId, type.stringValue))
        )
    }

    suspend fun updateMessageStatus(conversationId: String?, messageId: String, status: Message.MessageStatus) {
        MessagesUtil.updateMessageStatus(conversationId, messageId, status)
    }

    /** Marks the operator's message as read here and tells the chat server. */
    suspend fun readMessage(conversationId: String?, messageId: String?) {
        // The chat id comes from the ack key lookup, else from conversationId itself: an unknown
        // "x" gives chatId "x". A null conversationId with no match returns here.
        val chatId = ChatUtils.findByAckKey(conversationId)?.chatId ?: conversationId ?: return
        // Checked after the lookup, so a null messageId returns with nothing marked or sent.
        if (messageId == null) return
        // Marks the message read locally before sending the read status for the same chat and
        // message.
        MessagesUtil.messageRepoLazy.value.markRead(chatId, messageId, true)
        MessagesUtil.messageRepoLazy.value.sendReadStatus(chatId, messageId, null)
    }

    /**
     * Maps every upstream list through MessageMapper on each emission. Nothing is cached, so each
     * collection repeats the mapping.
     */
    class LastMessagesFlow(
        private val flow: Flow<List<Message>>,
        private val repository: MessagesRepository,
    ) : Flow<List<Message>> {
        override suspend fun collect(collector: FlowCollector<List<Message>>) {
            flow.collect(LastMessagesCollector(collector, repository))
        }
    }

    /**
     * Maps each upstream list and emits the result downstream in the same coroutine, so emissions
     * keep their order and a mapping exception ends the collection.
     */
    class LastMessagesCollector(
        private val collector: FlowCollector<List<Message>>,
        private val repository: MessagesRepository,
    ) : FlowCollector<List<Message>> {
        override suspend fun emit(value: List<Message>) {
            collector.emit(
                MessageMapper.mapMessages(
                    value,
                    repository.application,
                    NetworkModule.gson
                )
            )
        }
    }

    /**
     * Behaves like LastMessagesFlow: each collection maps every upstream list through
     * MessageMapper.
     */
    class MessagesPageFlow(
        private val flow: Flow<List<Message>>,
        private val repository: MessagesRepository,
    ) : Flow<List<Message>> {
        override suspend fun collect(collector: FlowCollector<List<Message>>) {
            flow.collect(MessagesPageCollector(collector, repository))
        }
    }

    class MessagesPageCollector(
        private val collector: FlowCollector<List<Message>>,
        private val repository: MessagesRepository,
    ) : FlowCollector<List<Message>> {
        override suspend fun emit(value: List<Message>) {
            collector.emit(
                MessageMapper.mapMessages(
                    value,
                    repository.application,
                    NetworkModule.gson
                )
            )
        }
    }

    /**
     * A third wrapper with the same per-emission mapping as LastMessagesFlow and MessagesPageFlow.
     */
    class MessagesFlow(
        private val flow: Flow<List<Message>>,
        private val repository: MessagesRepository,
    ) : Flow<List<Message>> {
        override suspend fun collect(collector: FlowCollector<List<Message>>) {
            flow.collect(MessagesCollector(collector, repository))
        }
    }

    class MessagesCollector(
        private val collector: FlowCollector<List<Message>>,
        private val repository: MessagesRepository,
    ) : FlowCollector<List<Message>> {
        override suspend fun emit(value: List<Message>) {
            collector.emit(MessageMapper.mapMessages(value, repository.application, NetworkModule.gson))
        }
    }

    /**
     * Returns the pair's second value; a null or non-CharSequence second value throws at the cast.
     */
    object ConversationTextMapper : (Pair<Any?, Any?>) -> CharSequence {
        override fun invoke(p1: Pair<Any?, Any?>): CharSequence {
            return p1.second as CharSequence
        }
    }

    /**
     * Emits one list per upstream map: the entry for key, or an empty list when the key is absent,
     * so {"m1": [a]} with key "m2" emits [].
     */
    class TransferProgressFlow(
        private val flow: Flow<HashMap<String, List<TransferProgressItem>>>,
        private val key: String
    ) : Flow<List<TransferProgressItem>> {
        override suspend fun collect(collector: FlowCollector<List<TransferProgressItem>>) {
            flow.collect(TransferProgressCollector(collector, key))
        }
    }

    class TransferProgressCollector(
        private val collector: FlowCollector<List<TransferProgressItem>>,
        private val key: String
    ) : FlowCollector<HashMap<String, List<TransferProgressItem>>> {
        override suspend fun emit(value: HashMap<String, List<TransferProgressItem>>) {
            collector.emit(value[key] ?: emptyList())
        }
    }
}
