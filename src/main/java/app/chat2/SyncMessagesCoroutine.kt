/*
 * A non-null data value means each message is stored, marked read and acknowledged in turn, while
 * null means each message is handed to the sync repository.
 */
package app.chat2

import app.message.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun syncMessagesCoroutine(data: Long?, messages: List<Message>) {
    if (data != null) {
        MessagesUtil.viewModelLazy.value.remote.storeMessages(
            messages,
            true
        );
        messages.forEach {
            MessagesUtil.messageRepoLazy.value.markRead(
                it.chatId,
                it.messageId,
                true
            );
            // the delay is given in seconds
            val typingTime =
                (it?.meta?.typingDelay ?: data!!)
            // Each message waits its own typingDelay, or data if that is missing, in seconds; for
            // example, data 2 with no typingDelay waits 2000 ms before its read status is sent.
            delay(typingTime * 1000);
            MessagesUtil.messageRepoLazy.value.remote.sendReadStatus(
                it.chatId,
                it.messageId,
                null
            );
        }
    } else {
        messages.forEach {
            MessagesUtil.syncRepoLazy.value.syncMessage(it);
        }
    }
}

/** syncMessagesCoroutine as Java code launches it. */
class SyncMessagesCoroutine(private val data: Long?, private val messages: List<Message>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncMessagesCoroutine(data, messages)
}
