package app.messages

import android.app.Application
import app.data.NetworkModule
import app.mapper.MessagesMapper
import app.message.Message2
import app.message.TransferProgressItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagesRepository(val application: Application) {

    /**
     * Maps every upstream list through MessagesMapper on each emission. Nothing is cached, so each
     * collection repeats the mapping.
     */
    class LastMessagesFlow(
        private val flow: Flow<List<Message2>>,
        private val repository: MessagesRepository,
    ) : Flow<List<Message2>> {
        override suspend fun collect(collector: FlowCollector<List<Message2>>) {
            flow.collect(LastMessagesCollector(collector, repository))
        }
    }

    /**
     * Runs in the collector's coroutine, and mapping finishes before the downstream emit.
     */
    class LastMessagesCollector(
        private val collector: FlowCollector<List<Message2>>,
        private val repository: MessagesRepository,
    ) : FlowCollector<List<Message2>> {
        override suspend fun emit(value: List<Message2>) {
            collector.emit(
                MessagesMapper.mapMessages(
                    value,
                    repository.application,
                    NetworkModule.gson
                )
            )
        }
    }

    /**
     * Behaves the same as LastMessagesFlow and differs only in type.
     */
    class MessagesPageFlow(
        private val flow: Flow<List<Message2>>,
        private val repository: MessagesRepository,
    ) : Flow<List<Message2>> {
        override suspend fun collect(collector: FlowCollector<List<Message2>>) {
            flow.collect(MessagesPageCollector(collector, repository))
        }
    }

    class MessagesPageCollector(
        private val collector: FlowCollector<List<Message2>>,
        private val repository: MessagesRepository,
    ) : FlowCollector<List<Message2>> {
        override suspend fun emit(value: List<Message2>) {
            collector.emit(
                MessagesMapper.mapMessages(
                    value,
                    repository.application,
                    NetworkModule.gson
                )
            )
        }
    }

    /**
     * Behaves the same as LastMessagesFlow and differs only in type.
     */
    class MessagesFlow(
        private val flow: Flow<List<Message2>>,
        private val repository: MessagesRepository,
    ) : Flow<List<Message2>> {
        override suspend fun collect(collector: FlowCollector<List<Message2>>) {
            flow.collect(MessagesCollector(collector, repository))
        }
    }

    class MessagesCollector(
        private val collector: FlowCollector<List<Message2>>,
        private val repository: MessagesRepository,
    ) : FlowCollector<List<Message2>> {
        override suspend fun emit(value: List<Message2>) {
            collector.emit(MessagesMapper.mapMessages(value, repository.application, NetworkModule.gson))
        }
    }

    /**
     * Ignores the first element. The cast throws if second is null or is not a CharSequence.
     */
    object ConversationTextMapper : (Pair<Any?, Any?>) -> CharSequence {
        override fun invoke(p1: Pair<Any?, Any?>): CharSequence {
            return p1.second as CharSequence
        }
    }

    /**
     * Narrows a map of progress lists down to the entry for key.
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
            // A missing key yields an empty list, so downstream never receives null. Every
            // upstream map is forwarded, even when this key's list is unchanged.
            collector.emit(value[key] ?: emptyList())
        }
    }
}
