package app.chat2

import app.conversations.ConversationsUtil
import kotlinx.coroutines.delay

/**
 * Clears the shared database reference after five seconds. If cancelled during the wait, the
 * reference stays set.
 */
suspend fun triggerWaitReset() {
    delay(5000)
    ConversationsUtil.appDatabase = null
}
