package app.chat2

import app.message.Message
import kotlinx.coroutines.CoroutineScope

/**
 * Syncs a single message through the repository held by [MessagesUtil] and returns its result.
 */
class SyncMessageContinuation(private val message: Message) : suspend (CoroutineScope) -> Any? {
    /**
     * scope is unused. The repository result is returned unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val syncRepo = MessagesUtil.syncRepoLazy.value
        return syncRepo.syncMessage(message)
    }
}
