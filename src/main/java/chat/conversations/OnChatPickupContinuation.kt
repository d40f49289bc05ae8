/*
 * Updates the shared TimeUtils cache with the given data while holding AppScope's mutex; the
 * finally block releases the lock even if the update throws.
 */
package chat.conversations

import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import app.time.TimeUtils
import app.coroutines.AppScope

class OnChatPickupContinuation(
    private val data: Hashtable<String, Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mutex = AppScope.mutex
        mutex.lock()
        try {
            TimeUtils.cache.update(data)
        } finally {
            mutex.unlock()
        }
    }
}
