package chat.conversations

import java.util.Hashtable
import chat.util.TimeUtils
import chat.app.AppScope

class OnChatPickupContinuation(
    private val data: Hashtable<String, Any?>
) {

    suspend operator fun invoke() {
        val mutex = AppScope.mutex
        // Shared mutex serialises cache updates; finally unlocks even when update throws.
        mutex.lock()
        try {
            TimeUtils.cache.update(data)
        } finally {
            mutex.unlock()
        }
    }
}
