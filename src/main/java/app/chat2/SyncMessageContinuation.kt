package app.chat2

import app.message.ChatMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Syncs a single message through the repository held by [MessagesUtil] and returns its result.
 */
class SyncMessageContinuation(private val message: ChatMessage) {
    /**
     * scope is unused. The repository result is returned unchanged.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val syncRepo = MessagesUtil.syncRepoLazy.value
        return syncRepo.syncMessage(message)
    }
}
